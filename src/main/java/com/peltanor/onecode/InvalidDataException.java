package com.peltanor.onecode;

/**
 * Thrown by OneCode when a field is outside the range that the barcode can encode.
 */
public class InvalidDataException extends Exception {
  public InvalidDataException(String message) {
    super(message);
  }
}
