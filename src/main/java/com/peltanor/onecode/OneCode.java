/*
 * Draws a 65-bar four-state barcode on an AWT Canvas from five numeric fields: a 2-digit
 * identifier, a 3-digit service code, a 6-digit customer identifier, a 9-digit sequence number and
 * a routing code of 0, 5, 9 or 11 digits. paint first validates the fields with checkData, then
 * encode packs them into one BigInteger. encode computes an 11-bit frame check sequence over the
 * number's 13-byte form, splits the number into ten codewords and maps them through table5_of_13
 * or table2_of_13 to 13-bit characters. step6CharsToBars then turns selected character bits into
 * bar states through table3. The drawing goes into an off-screen image that is reused until the
 * canvas size changes or redraw is set, with optional text lines above and below the bars.
 */
package com.peltanor.onecode;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.math.BigInteger;

/**
 * None of the setters validates its value. checkData runs each time paint rebuilds the image, so
 * bad data shows up as a message drawn on the canvas, not as an exception from a setter.
 */
public class OneCode extends Canvas {
  /**
   * leftMarginPixels is the x of every text line and of the first bar. topMarginPixels is the y
   * from which the top text lines advance, and it is also the baseline of the DEMO label.
   */
  private int leftMarginPixels=30;
  private int topMarginPixels=30;

  /**
   * These five fields are range-checked only in checkData. Their defaults, zeros and an empty
   * routing code, pass every rule, so a fresh instance draws a valid code.
   */
  private int barcodeIdentifier =0;
  private int specialServices =0;
  private int customerIdentifier =0;
  private int sequenceNumber =0;
  private String routingCode ="";

  /**
   * Off-screen buffer. It is null before the first paint, after a size change, or when createImage
   * fails or returns null; in that last case paint draws straight onto the caller's Graphics.
   */
  Image tmpImage=null;
  /**
   * Both are written only at the end of a rebuild in paint. They stay 0 until the first rebuild
   * and then report the right edge of the last bar and the final text baseline.
   */
  private int currentX=0, currentY=0;
  /**
   * Horizontal pitch is moduleWidth plus moduleSpacing per bar. With the defaults 2 and 2, the 65
   * bars span 65*4-2 = 258 pixels.
   */
  private int moduleWidth=2;
  private int moduleSpacing=2;
  /**
   * barHeight is the middle band that every bar covers. The ascender and descender each get
   * (extendedBarHeight-barHeight)/2 pixels, so the defaults give (20-8)/2 = 6.
   */
  private int barHeight=8;  
  private int extendedBarHeight=20; // For ascenders/descenders
  /**
   * quiteZone is a vertical gap in pixels. paint adds it once before the bars and once after them.
   */
  private int quiteZone=10;

  /**
   * Each array element is drawn as its own line. Null means no lines; an empty array has the same
   * effect.
   */
  private String[] userTextTop=null;
  private String[] userTextBottom=null;

  /**
   * When true, the next paint rebuilds the image; paint clears it at the start of each rebuild.
   * The setters leave it untouched, so a changed property shows only after setRedraw(true) or a
   * size change.
   */
  protected boolean redraw=true;

  private Color barColor = Color.black;
  private Color backColor = Color.white;
  private Color fontColor = Color.black;
  /**
   * The font for the user text and the error message. paint also uses its metrics height as the
   * line spacing.
   */
  private Font textFont = new Font("Arial", Font.PLAIN, 11);

  public Color getFontColor() { return fontColor; }
  public void setFontColor(Color c) { fontColor=c; }
  public Font getTextFont() { return textFont; }
  public void setTextFont(Font f) { textFont=f; }
 
  public int getSpecialServices() {return specialServices;}
  public void setSpecialServices(int i) {specialServices=i;}
  public int getBarcodeIdentifier() {return barcodeIdentifier;}
  public void setBarcodeIdentifier(int i) {barcodeIdentifier=i;}
  public int getCustomerIdentifier() {return customerIdentifier;}
  public void setCustomerIdentifier(int i) {customerIdentifier=i;}
  public int getSequenceNumber() {return sequenceNumber;}
  public void setSequenceNumber(int n){sequenceNumber=n;}
  public  String getRoutingCode() {return routingCode;}
  public  void setRoutingCode(String s) {routingCode=s;}

  public int getLeftMargin() { return leftMarginPixels;}
  public void setLeftMargin(int d) { leftMarginPixels=d; }

  public int getTopMargin() { return topMarginPixels;}
  public void setTopMargin(int d) { topMarginPixels=d; }

  public boolean getRedraw() { return redraw;}
  public void setRedraw(boolean b) { redraw=b; }

  public Color getBackColor() {return  backColor;}
  public void setBackColor(Color c) { backColor=c;}
  public Color getBarColor() {return  barColor;}
  public void setBarColor(Color c) { barColor=c;}
  /**
   * Bar spacing and bar width are stored as moduleSpacing and moduleWidth; getBarWidth and
   * setBarWidth appear further down.
   */
  public int getBarSpacing() { return moduleSpacing; }
  public void setBarSpacing(int d) { moduleSpacing=d; }
  public int getBarHeight() {return  barHeight;}
  public void setBarHeight(int b) { barHeight=b;}
  public int getExtendedBarHeight() {return  extendedBarHeight;}
  public void setExtendedBarHeight(int b) { extendedBarHeight=b;}
  public int getQuiteZone() {return  quiteZone;}
  public void setQuiteZone(int b) { quiteZone=b;}

  public String[] getUserTextTop() { return userTextTop; }
  public void setUserTextTop(String[] t) { userTextTop=t; }
  public String[] getUserTextBottom() { return userTextBottom; }
  public void setUserTextBottom(String[] t) { userTextBottom=t; }

  /**
   * The rules run in order and the first one that fails throws, so only one message ever reaches
   * the canvas. The second-digit rule matters because step1ToBinary folds that digit in with a
   * multiplier of 5. A digit of 5 to 9 would then give the same number as the next first digit,
   * for example 05 and 10.
   */
  private void checkData() throws InvalidDataException {
    if (barcodeIdentifier<0) throw new InvalidDataException(
        "Barcode identifier cannot be negative");
    if (barcodeIdentifier>99) throw new InvalidDataException(
        "Barcode identifier cannot larger then 99");
    if (barcodeIdentifier%10 >4) throw new InvalidDataException(
        "Barcode identifier second digit must be in the range 0-4");

    // These bounds match the zero-padded widths 3, 6 and 9 that step1ToBinary gives format. That
    // is what keeps the tracking string exactly 20 digits.
    if (specialServices<0 || specialServices >999) throw new InvalidDataException(
        "Special services must be in the range 0-999");
    if (customerIdentifier <0 || customerIdentifier >999999) throw new InvalidDataException(
        "Customer identifier must be in the range 0-999999");
    if (sequenceNumber <0 || sequenceNumber >999999999) throw new InvalidDataException(
        "Sequence number must be in the range 0-999999999");

    // The length test comes before the numeric test, so a wrong-length string is reported as a
    // length problem even when it holds letters.
    if (routingCode.length()!=0 &&
        routingCode.length()!=5 &&
        routingCode.length()!=9 &&
        routingCode.length()!=11)
      throw new InvalidDataException(
      "Routing code must be  0, 5, 9, or 11 digits long");
    // an empty routing code is valid and has nothing to parse
    if (routingCode.length()==0) return;
    try {
      // An 11-digit string fits in a long, since Long.MAX_VALUE has 19 digits, so every accepted
      // length can be parsed here and again in step1ToBinary.
      Long.parseLong(routingCode);
    }
    catch (Exception e) {
      // Any parse failure is rethrown as InvalidDataException, which is the only type that paint
      // catches.
      throw new InvalidDataException("Routing code is not numeric: "+e.getMessage());
    }
  }
  /**
   * Left-pads with zeros to at least l characters. For example, format(7,3) gives "007"; a longer
   * number is returned unchanged, and checkData's bounds keep that from happening.
   */
  private String format( int i, int l ) {
    String s=""+i;
    while (s.length()<l) s="0"+s;
    return s;
  }

  /**
   * Builds the number that all later steps use. The routing code becomes a value whose range
   * depends on its length, and the 20 tracking digits are then appended to it.
   */
  private BigInteger step1ToBinary() {
    long value=0;

    // The offsets keep the lengths apart. Empty gives 0, "12345" gives 12346 (range 1..100000),
    // and "123456789" gives 123456789+100001 = 123556790. An 11-digit code adds 1000100001, which
    // puts it above every 9-digit result.
    if (routingCode.length()==0) value=0;
    if (routingCode.length()==5) value=Integer.parseInt(routingCode)+1;
    if (routingCode.length()==9) value=Long.parseLong(routingCode) +
                                       100000 +1;
    if (routingCode.length()==11) value=Long.parseLong(routingCode) +
                                        1000000000 + 100000 +1;

    BigInteger bin=BigInteger.valueOf(value);
    // The result is always 20 digits under checkData's bounds: 2+3+6+9.
    String trackingCode=format(barcodeIdentifier , 2)+
                        format(specialServices, 3)+
                        format(customerIdentifier, 6)+
                        format(sequenceNumber, 9);

    // multiply by 10
    bin=bin.multiply(BigInteger.valueOf(10));
    // The first tracking digit is appended in base 10, like the digits after it.
    bin=bin.add(BigInteger.valueOf(Long.parseLong(
               trackingCode.substring(0,1))));
    // The second digit is appended in base 5, which is why checkData limits it to 0-4.
    bin=bin.multiply(BigInteger.valueOf(5));
    bin=bin.add(BigInteger.valueOf(Long.parseLong(
               trackingCode.substring(1,2))));

    // The remaining 18 digits are appended in base 10. For an empty routing code and tracking
    // "01234567094987654321", bin goes 0, then 0*10+0 = 0, then 0*5+1 = 1, then digit by digit to
    // 1234567094987654321.
    for (int i=2;i<trackingCode.length();i++) {
      bin=bin.multiply(BigInteger.valueOf(10));
      bin=bin.add(BigInteger.valueOf( Long.parseLong(
           trackingCode.substring(i,i+1))));
    }
    return bin;
  }

  /**
   * Computes an 11-bit frame check sequence over the last 102 bits of the 13-byte array, most
   * significant bit first. array must have at least 13 elements; encode always passes exactly 13.
   */
  private int CRC(byte [] array) {
    // The generator is read from a binary string, so its 12 bits are written out in full here.
    int generatorPolynomial = Integer.parseInt(
                            "111100110101",2);
    // The register starts with all 11 bits set. The result is always in 0..2047 because of the
    // mask applied after each step.
    int frameCheckSequence=2047;
    int data=0;
    int byteIndex=0;
    int bit=0;
    int ptr=0;
    // Only the low 6 bits of the first byte count. The shift by 5 puts byte bit 5 at bit 10, and
    // the 6 passes for bit=2..7 test byte bits 5 down to 0. Byte bits 6 and 7 land at bits 11 and
    // 12 and are never tested.
    for ( data=array[ptr]<<5, ptr++, bit=2;
          bit < 8;
          bit++, data<<=1)
          {
      // Only bit 10 (0x400) of register XOR data decides whether the generator is applied. Higher
      // data bits left over from earlier shifts have no effect.
      if (((frameCheckSequence ^ data)
         & 0x400) !=0) {
        frameCheckSequence=(frameCheckSequence
                          <<1) ^
                          generatorPolynomial;
      }
      else {
        frameCheckSequence<<=1;
      }
      // Keeps the register at 11 bits after the left shift.
      frameCheckSequence &= 0x7FF;
    }

    // The other 12 bytes feed all 8 bits each, so together with the first byte's 6 bits this
    // covers 6+96 = 102 bits.
    for (byteIndex=1;byteIndex<13;byteIndex++) {
      // A negative byte is sign-extended to int. After the shift by 3 the extra one bits sit at
      // bit 11 and above, and only bit 10 is tested, so the sign does not change the result.
      for (data=array[ptr]<<3, ptr++, bit=0;
           bit < 8;
           bit++, data<<=1)
         {
        if (((frameCheckSequence ^ data)
           & 0x400) !=0) {
          frameCheckSequence=(frameCheckSequence
                            <<1) ^
                            generatorPolynomial;
        }
        else {
          frameCheckSequence<<=1;
        }
        frameCheckSequence &= 0x7FF;
      }
    }
    return frameCheckSequence;
  }

  /**
   * Splits the number into ten codewords, taking mixed-radix digits from the least significant
   * end. The divisors are 636 first, then 1365 eight times, then 659; each remainder is kept and
   * the quotient feeds the next division. The final quotient is dropped.
   */
  private int[] step3BinToCodewords(BigInteger bin) {
    // J is the remainder mod 636, in 0..635.
    BigInteger[] tmp=bin.divideAndRemainder(
            BigInteger.valueOf(636));
    bin=tmp[0];
    int J=tmp[1].intValue();


    // I, H, G, F, E, D, C and B each come from the same division by 1365, so each lies in 0..1364.
    tmp=bin.divideAndRemainder(
            BigInteger.valueOf(1365));
    bin=tmp[0];
    int I=tmp[1].intValue();

    tmp=bin.divideAndRemainder(
            BigInteger.valueOf(1365));
    bin=tmp[0];
    int H=tmp[1].intValue();

    tmp=bin.divideAndRemainder(
            BigInteger.valueOf(1365));
    bin=tmp[0];
    int G=tmp[1].intValue();

    tmp=bin.divideAndRemainder(
            BigInteger.valueOf(1365));
    bin=tmp[0];
    int F=tmp[1].intValue();

    tmp=bin.divideAndRemainder(
            BigInteger.valueOf(1365));
    bin=tmp[0];
    int E=tmp[1].intValue();

    tmp=bin.divideAndRemainder(
            BigInteger.valueOf(1365));
    bin=tmp[0];
    int D=tmp[1].intValue();

    tmp=bin.divideAndRemainder(
            BigInteger.valueOf(1365));
    bin=tmp[0];
    int C=tmp[1].intValue();

    tmp=bin.divideAndRemainder(
            BigInteger.valueOf(1365));
    bin=tmp[0];
    int B=tmp[1].intValue();
    // A is in 0..658. encode may raise it by 659, and it still stays below 1365.
    tmp=bin.divideAndRemainder(
           BigInteger.valueOf(659));
    bin=tmp[0];
    int A=tmp[1].intValue();

    // cw[0] holds A, the most significant digit, and cw[9] holds J, the least significant. encode
    // and step5CWToChars use these positions.
    int []cw=new int[10];
    cw[0]=A;
    cw[1]=B;
    cw[2]=C;
    cw[3]=D;
    cw[4]=E;
    cw[5]=F;
    cw[6]=G;
    cw[7]=H;
    cw[8]=I;
    cw[9]=J;
    return cw;
  }

  /**
   * Column indices into each table3 row. Column 0 is the bar number and is not read.
   */
  static int TABLE3_DESCENDER_CHAR=1;
  static int TABLE3_DESCENDER_BIT=2;
  static int TABLE3_ASCENDER_CHAR=3;
  static int TABLE3_ASCENDER_BIT=4;
  /**
   * Maps a letter to an index into the ten-character array, from 'A' to 0 up to 'J' to 9. Only the
   * first character of s is used.
   */
  private int charToInt(String s) {
    return s.charAt(0)-'A';
  }

  /**
   * For each of the 65 bars, table3 names one bit of one character for the descender and one bit
   * of one character for the ascender. Row 0 {"1","H","2","E","3"}, for example, reads bit 2 of
   * chars[7] and bit 3 of chars[4].
   */
  private int[] step6CharsToBars(int []chars) {
    int[] bars = new int[65];
    for (int i=0;i<65;i++) {
      int char1=charToInt(table3[i][TABLE3_DESCENDER_CHAR]);
      int bit1=Integer.parseInt(table3[i][TABLE3_DESCENDER_BIT]);
      int char2=charToInt(table3[i][TABLE3_ASCENDER_CHAR]);
      int bit2=Integer.parseInt(table3[i][TABLE3_ASCENDER_BIT]);

      // Each bit number must be 0..12 so that it falls inside the 13-bit characters from
      // step5CWToChars.
      int bitVal1=chars[char1] & (1<<bit1 );
      int bitVal2=chars[char2] & (1<<bit2 );

      // The four tests cover every combination, so each bar gets exactly one state. Both bits set
      // gives F, neither gives T, only the descender bit gives D and only the ascender bit gives
      // A.
      if (bitVal1!=0 && bitVal2!=0) {
        bars[i]=BAR_F;
      }
      if (bitVal1==0 && bitVal2==0) {
        bars[i]=BAR_T;
      }
      if (bitVal1!=0 && bitVal2==0) {
        bars[i]=BAR_D;
      }
      if (bitVal1==0 && bitVal2!=0) {
        bars[i]=BAR_A;
      }
    }
    return bars;
  }
  
  /**
   * Turns each codeword into a 13-bit character and then applies the low 10 bits of the frame
   * check sequence. cw is changed in place, and the same array is returned.
   */
  private int[] step5CWToChars(int []cw,int crc) {
    boolean debug=false;
    for (int i=0;i<10;i++) {
      // Values 0..1286 index table5_of_13, whose 1287 entries run from 0 to 1286. Values
      // 1287..1364 index table2_of_13 at cw-1287, which covers its 78 entries. Together that is
      // 1365 values, matching the divisor in step3BinToCodewords. A doubled J (at most 1270) and
      // A+659 (at most 1317) stay within this range.
      if (cw[i]<=1286) {
        cw[i]=table5_of_13[cw[i]][1];
      }
      else {
        cw[i]=table2_of_13[cw[i]-1287][1];
      }
    }
    if (debug) {
      System.out.println("\nStep 5.1 =");
      for (int i=0;i<10;i++) {
        System.out.print(" " +
                         Integer.toHexString(
                         cw[i]));
      }
    }

    if (debug) System.out.println(
                     "\nStep 5.2 =");
    if (debug) System.out.println("crc = " +
                     Integer.toBinaryString(crc));
    // A mask of 13 one bits (0x1FFF) keeps an inverted character at 13 bits.
    int mask=Integer.parseInt(
          "1111111111111",2);
  
    int bit=Integer.parseInt(
            "1",2);

    // Frame check bit i controls character i, from bit 0 for cw[0] up to bit 9 for cw[9]. Bit 10
    // was already used in encode.
    for (int i=0;i<10;i++) {
      if (debug) System.out.println(
        "Bit = "+Integer.toBinaryString(bit));
      if ( (bit & crc) !=0) {
        if (debug) System.out.print(
          "Neg " + Integer.toHexString(cw[i])+"=");
        // XOR with all ones followed by the mask replaces the character with its 13-bit
        // complement. For example, 31 (0x001F) becomes 8191-31 = 8160 (0x1FE0).
        cw[i]=cw[i]^0xFFFFFFFF;
        cw[i]=cw[i] & mask;
        if (debug) System.out.print(
          Integer.toHexString(cw[i]) + "\n");
      }
      bit=bit*2;
    }
    return cw;
  }

  /**
   * Runs the full pipeline and returns 65 bar states, each one of BAR_A, BAR_D, BAR_T or BAR_F. It
   * assumes checkData has passed, so the parses inside step1ToBinary succeed. Setting the local
   * debug flag to true prints each stage to standard output.
   */
  private int[] encode() {
    boolean debug=false;
    BigInteger bin=step1ToBinary();

    // toByteArray gives a minimal big-endian two's-complement array. For this non-negative value
    // that is at most 13 bytes (102 bits plus a sign bit).
    byte [] tmp=bin.toByteArray();
    byte [] bytes=new byte[13];

    // New Java arrays are already zero, so this loop only makes the zero padding explicit.
    for (int i=0;i<13;i++) {
      bytes[i]=0;
    }
    // Copies the bytes right-aligned, so the leading positions hold zeros. For example, a 9-byte
    // result fills bytes[4..12].
    for (int i=0;i<tmp.length;i++) {
      bytes[13-tmp.length+i]=tmp[i];
    }
    if (debug) {
      System.out.println("");
      for (int i=0;i<13;i++) {
        System.out.print(" " + Integer.toHexString(
                                 0xFF & bytes[i]));
      }
    }
    // The CRC is taken from the byte form. BigInteger is immutable, so bin still holds the same
    // value when step3BinToCodewords splits it next.
    int crc=CRC(bytes);
    if (debug) System.out.println("\ncrc= " +
                                  Integer.toHexString(crc));
    int []cw=step3BinToCodewords(bin);
    if (debug) {
      System.out.println("\nStep 3 =");
      for (int i=0;i<10;i++) {
        System.out.print(" " +
                         Integer.toString(cw[i]));
      }
    }

    // Doubling makes J even, in 0..1270.
    cw[9]=cw[9]*2;
    int leftBit=Integer.parseInt(
            "10000000000",2);

    // Bit 10 of the frame check sequence is carried in A by adding 659, which moves it from 0..658
    // to 659..1317. Bits 0..9 are applied later in step5CWToChars.
    if ( (crc & leftBit) !=0) cw[0]+=659;

    if (debug) {
      System.out.println("\nStep 4 =");
      for (int i=0;i<10;i++) {
        System.out.print(" " +
                         Integer.toString(cw[i]));
      }
    }

    // step5CWToChars needs the full crc because its low 10 bits pick which characters to invert.
    cw=step5CWToChars(cw,crc);
    if (debug) {
      System.out.println("\nStep 5 =");
      for (int i=0;i<10;i++) {
        System.out.print(" " +
                         Integer.toHexString(cw[i]));
      }
    }

    int []bars=step6CharsToBars(cw);

    if (debug) {
      System.out.println("\nStep 6 =");
      for (int i=0;i<65;i++) {
        System.out.print(barNames[bars[i]]);
      }
    }
    return bars;
  }

  /**
   * Bar state codes. Zero is deliberately none of them, so a zero-filled array draws nothing.
   */
  static int BAR_A=1;
  static int BAR_D=2;
  static int BAR_T=3;
  static int BAR_F=4;
  /**
   * Printable names indexed by bar state; index 0, "_", is only used in debug output.
   */
  static String[] barNames={"_","A","D","T","F"};
  /**
   * Each row is {index, character}. Column 0 equals the row index, and only column 1 is read,
   * through cw[i] in step5CWToChars.
   */
  static int [][] table5_of_13={
    {0,31}, {1,7936}, {2,47}, {3,7808}, {4,55}, {5,7552}, {6,59}, {7,7040},
    {8,61}, {9,6016}, {10,62}, {11,3968}, {12,79}, {13,7744}, {14,87}, {15,7488}, {16,91},
    {17,6976}, {18,93}, {19,5952}, {20,94}, {21,3904}, {22,103}, {23,7360}, {24,107}, {25,6848},
    {26,109}, {27,5824}, {28,110}, {29,3776}, {30,115}, {31,6592}, {32,117}, {33,5568}, {34,118},
    {35,3520}, {36,121}, {37,5056}, {38,122}, {39,3008}, {40,124}, {41,1984}, {42,143}, {43,7712},
    {44,151}, {45,7456}, {46,155}, {47,6944}, {48,157}, {49,5920}, {50,158}, {51,3872}, {52,167},
    {53,7328}, {54,171}, {55,6816}, {56,173}, {57,5792}, {58,174}, {59,3744}, {60,179}, {61,6560},
    {62,181}, {63,5536}, {64,182}, {65,3488}, {66,185}, {67,5024}, {68,186}, {69,2976}, {70,188},
    {71,1952}, {72,199}, {73,7264}, {74,203}, {75,6752}, {76,205}, {77,5728}, {78,206}, {79,3680},
    {80,211}, {81,6496}, {82,213}, {83,5472}, {84,214}, {85,3424}, {86,217}, {87,4960}, {88,218},
    {89,2912}, {90,220}, {91,1888}, {92,227}, {93,6368}, {94,229}, {95,5344}, {96,230}, {97,3296},
    {98,233}, {99,4832}, {100,234}, {101,2784}, {102,236}, {103,1760}, {104,241}, {105,4576},
    {106,242}, {107,2528}, {108,244}, {109,1504}, {110,248}, {111,992}, {112,271}, {113,7696},
    {114,279}, {115,7440}, {116,283}, {117,6928}, {118,285}, {119,5904}, {120,286}, {121,3856},
    {122,295}, {123,7312}, {124,299}, {125,6800}, {126,301}, {127,5776}, {128,302}, {129,3728},
    {130,307}, {131,6544}, {132,309}, {133,5520}, {134,310}, {135,3472}, {136,313}, {137,5008},
    {138,314}, {139,2960}, {140,316}, {141,1936}, {142,327}, {143,7248}, {144,331}, {145,6736},
    {146,333}, {147,5712}, {148,334}, {149,3664}, {150,339}, {151,6480}, {152,341}, {153,5456},
    {154,342}, {155,3408}, {156,345}, {157,4944}, {158,346}, {159,2896}, {160,348}, {161,1872},
    {162,355}, {163,6352}, {164,357}, {165,5328}, {166,358}, {167,3280}, {168,361}, {169,4816},
    {170,362}, {171,2768}, {172,364}, {173,1744}, {174,369}, {175,4560}, {176,370}, {177,2512},
    {178,372}, {179,1488}, {180,376}, {181,976}, {182,391}, {183,7216}, {184,395}, {185,6704},
    {186,397}, {187,5680}, {188,398}, {189,3632}, {190,403}, {191,6448}, {192,405}, {193,5424},
    {194,406}, {195,3376}, {196,409}, {197,4912}, {198,410}, {199,2864}, {200,412}, {201,1840},
    {202,419}, {203,6320}, {204,421}, {205,5296}, {206,422}, {207,3248}, {208,425}, {209,4784},
    {210,426}, {211,2736}, {212,428}, {213,1712}, {214,433}, {215,4528}, {216,434}, {217,2480},
    {218,436}, {219,1456}, {220,440}, {221,944}, {222,451}, {223,6256}, {224,453}, {225,5232},
    {226,454}, {227,3184}, {228,457}, {229,4720}, {230,458}, {231,2672}, {232,460}, {233,1648},
    {234,465}, {235,4464}, {236,466}, {237,2416}, {238,468}, {239,1392}, {240,472}, {241,880},
    {242,481}, {243,4336}, {244,482}, {245,2288}, {246,484}, {247,1264}, {248,488}, {249,752},
    {250,527}, {251,7688}, {252,535}, {253,7432}, {254,539}, {255,6920}, {256,541}, {257,5896},
    {258,542}, {259,3848}, {260,551}, {261,7304}, {262,555}, {263,6792}, {264,557}, {265,5768},
    {266,558}, {267,3720}, {268,563}, {269,6536}, {270,565}, {271,5512}, {272,566}, {273,3464},
    {274,569}, {275,5000}, {276,570}, {277,2952}, {278,572}, {279,1928}, {280,583}, {281,7240},
    {282,587}, {283,6728}, {284,589}, {285,5704}, {286,590}, {287,3656}, {288,595}, {289,6472},
    {290,597}, {291,5448}, {292,598}, {293,3400}, {294,601}, {295,4936}, {296,602}, {297,2888},
    {298,604}, {299,1864}, {300,611}, {301,6344}, {302,613}, {303,5320}, {304,614}, {305,3272},
    {306,617}, {307,4808}, {308,618}, {309,2760}, {310,620}, {311,1736}, {312,625}, {313,4552},
    {314,626}, {315,2504}, {316,628}, {317,1480}, {318,632}, {319,968}, {320,647}, {321,7208},
    {322,651}, {323,6696}, {324,653}, {325,5672}, {326,654}, {327,3624}, {328,659}, {329,6440},
    {330,661}, {331,5416}, {332,662}, {333,3368}, {334,665}, {335,4904}, {336,666}, {337,2856},
    {338,668}, {339,1832}, {340,675}, {341,6312}, {342,677}, {343,5288}, {344,678}, {345,3240},
    {346,681}, {347,4776}, {348,682}, {349,2728}, {350,684}, {351,1704}, {352,689}, {353,4520},
    {354,690}, {355,2472}, {356,692}, {357,1448}, {358,696}, {359,936}, {360,707}, {361,6248},
    {362,709}, {363,5224}, {364,710}, {365,3176}, {366,713}, {367,4712}, {368,714}, {369,2664},
    {370,716}, {371,1640}, {372,721}, {373,4456}, {374,722}, {375,2408}, {376,724}, {377,1384},
    {378,728}, {379,872}, {380,737}, {381,4328}, {382,738}, {383,2280}, {384,740}, {385,1256},
    {386,775}, {387,7192}, {388,779}, {389,6680}, {390,781}, {391,5656}, {392,782}, {393,3608},
    {394,787}, {395,6424}, {396,789}, {397,5400}, {398,790}, {399,3352}, {400,793}, {401,4888},
    {402,794}, {403,2840}, {404,796}, {405,1816}, {406,803}, {407,6296}, {408,805}, {409,5272},
    {410,806}, {411,3224}, {412,809}, {413,4760}, {414,810}, {415,2712}, {416,812}, {417,1688},
    {418,817}, {419,4504}, {420,818}, {421,2456}, {422,820}, {423,1432}, {424,824}, {425,920},
    {426,835}, {427,6232}, {428,837}, {429,5208}, {430,838}, {431,3160}, {432,841}, {433,4696},
    {434,842}, {435,2648}, {436,844}, {437,1624}, {438,849}, {439,4440}, {440,850}, {441,2392},
    {442,852}, {443,1368}, {444,865}, {445,4312}, {446,866}, {447,2264}, {448,868}, {449,1240},
    {450,899}, {451,6200}, {452,901}, {453,5176}, {454,902}, {455,3128}, {456,905}, {457,4664},
    {458,906}, {459,2616}, {460,908}, {461,1592}, {462,913}, {463,4408}, {464,914}, {465,2360},
    {466,916}, {467,1336}, {468,929}, {469,4280}, {470,930}, {471,2232}, {472,932}, {473,1208},
    {474,961}, {475,4216}, {476,962}, {477,2168}, {478,964}, {479,1144}, {480,1039}, {481,7684},
    {482,1047}, {483,7428}, {484,1051}, {485,6916}, {486,1053}, {487,5892}, {488,1054}, {489,3844},
    {490,1063}, {491,7300}, {492,1067}, {493,6788}, {494,1069}, {495,5764}, {496,1070}, {497,3716},
    {498,1075}, {499,6532}, {500,1077}, {501,5508}, {502,1078}, {503,3460}, {504,1081}, {505,4996},
    {506,1082}, {507,2948}, {508,1084}, {509,1924}, {510,1095}, {511,7236}, {512,1099}, {513,6724},
    {514,1101}, {515,5700}, {516,1102}, {517,3652}, {518,1107}, {519,6468}, {520,1109}, {521,5444},
    {522,1110}, {523,3396}, {524,1113}, {525,4932}, {526,1114}, {527,2884}, {528,1116}, {529,1860},
    {530,1123}, {531,6340}, {532,1125}, {533,5316}, {534,1126}, {535,3268}, {536,1129}, {537,4804},
    {538,1130}, {539,2756}, {540,1132}, {541,1732}, {542,1137}, {543,4548}, {544,1138}, {545,2500},
    {546,1140}, {547,1476}, {548,1159}, {549,7204}, {550,1163}, {551,6692}, {552,1165}, {553,5668},
    {554,1166}, {555,3620}, {556,1171}, {557,6436}, {558,1173}, {559,5412}, {560,1174}, {561,3364},
    {562,1177}, {563,4900}, {564,1178}, {565,2852}, {566,1180}, {567,1828}, {568,1187}, {569,6308},
    {570,1189}, {571,5284}, {572,1190}, {573,3236}, {574,1193}, {575,4772}, {576,1194}, {577,2724},
    {578,1196}, {579,1700}, {580,1201}, {581,4516}, {582,1202}, {583,2468}, {584,1204}, {585,1444},
    {586,1219}, {587,6244}, {588,1221}, {589,5220}, {590,1222}, {591,3172}, {592,1225}, {593,4708},
    {594,1226}, {595,2660}, {596,1228}, {597,1636}, {598,1233}, {599,4452}, {600,1234}, {601,2404},
    {602,1236}, {603,1380}, {604,1249}, {605,4324}, {606,1250}, {607,2276}, {608,1287}, {609,7188},
    {610,1291}, {611,6676}, {612,1293}, {613,5652}, {614,1294}, {615,3604}, {616,1299}, {617,6420},
    {618,1301}, {619,5396}, {620,1302}, {621,3348}, {622,1305}, {623,4884}, {624,1306}, {625,2836},
    {626,1308}, {627,1812}, {628,1315}, {629,6292}, {630,1317}, {631,5268}, {632,1318}, {633,3220},
    {634,1321}, {635,4756}, {636,1322}, {637,2708}, {638,1324}, {639,1684}, {640,1329}, {641,4500},
    {642,1330}, {643,2452}, {644,1332}, {645,1428}, {646,1347}, {647,6228}, {648,1349}, {649,5204},
    {650,1350}, {651,3156}, {652,1353}, {653,4692}, {654,1354}, {655,2644}, {656,1356}, {657,1620},
    {658,1361}, {659,4436}, {660,1362}, {661,2388}, {662,1377}, {663,4308}, {664,1378}, {665,2260},
    {666,1411}, {667,6196}, {668,1413}, {669,5172}, {670,1414}, {671,3124}, {672,1417}, {673,4660},
    {674,1418}, {675,2612}, {676,1420}, {677,1588}, {678,1425}, {679,4404}, {680,1426}, {681,2356},
    {682,1441}, {683,4276}, {684,1442}, {685,2228}, {686,1473}, {687,4212}, {688,1474}, {689,2164},
    {690,1543}, {691,7180}, {692,1547}, {693,6668}, {694,1549}, {695,5644}, {696,1550}, {697,3596},
    {698,1555}, {699,6412}, {700,1557}, {701,5388}, {702,1558}, {703,3340}, {704,1561}, {705,4876},
    {706,1562}, {707,2828}, {708,1564}, {709,1804}, {710,1571}, {711,6284}, {712,1573}, {713,5260},
    {714,1574}, {715,3212}, {716,1577}, {717,4748}, {718,1578}, {719,2700}, {720,1580}, {721,1676},
    {722,1585}, {723,4492}, {724,1586}, {725,2444}, {726,1603}, {727,6220}, {728,1605}, {729,5196},
    {730,1606}, {731,3148}, {732,1609}, {733,4684}, {734,1610}, {735,2636}, {736,1617}, {737,4428},
    {738,1618}, {739,2380}, {740,1633}, {741,4300}, {742,1634}, {743,2252}, {744,1667}, {745,6188},
    {746,1669}, {747,5164}, {748,1670}, {749,3116}, {750,1673}, {751,4652}, {752,1674}, {753,2604},
    {754,1681}, {755,4396}, {756,1682}, {757,2348}, {758,1697}, {759,4268}, {760,1698}, {761,2220},
    {762,1729}, {763,4204}, {764,1730}, {765,2156}, {766,1795}, {767,6172}, {768,1797}, {769,5148},
    {770,1798}, {771,3100}, {772,1801}, {773,4636}, {774,1802}, {775,2588}, {776,1809}, {777,4380},
    {778,1810}, {779,2332}, {780,1825}, {781,4252}, {782,1826}, {783,2204}, {784,1857}, {785,4188},
    {786,1858}, {787,2140}, {788,1921}, {789,4156}, {790,1922}, {791,2108}, {792,2063}, {793,7682},
    {794,2071}, {795,7426}, {796,2075}, {797,6914}, {798,2077}, {799,5890}, {800,2078}, {801,3842},
    {802,2087}, {803,7298}, {804,2091}, {805,6786}, {806,2093}, {807,5762}, {808,2094}, {809,3714},
    {810,2099}, {811,6530}, {812,2101}, {813,5506}, {814,2102}, {815,3458}, {816,2105}, {817,4994},
    {818,2106}, {819,2946}, {820,2119}, {821,7234}, {822,2123}, {823,6722}, {824,2125}, {825,5698},
    {826,2126}, {827,3650}, {828,2131}, {829,6466}, {830,2133}, {831,5442}, {832,2134}, {833,3394},
    {834,2137}, {835,4930}, {836,2138}, {837,2882}, {838,2147}, {839,6338}, {840,2149}, {841,5314},
    {842,2150}, {843,3266}, {844,2153}, {845,4802}, {846,2154}, {847,2754}, {848,2161}, {849,4546},
    {850,2162}, {851,2498}, {852,2183}, {853,7202}, {854,2187}, {855,6690}, {856,2189}, {857,5666},
    {858,2190}, {859,3618}, {860,2195}, {861,6434}, {862,2197}, {863,5410}, {864,2198}, {865,3362},
    {866,2201}, {867,4898}, {868,2202}, {869,2850}, {870,2211}, {871,6306}, {872,2213}, {873,5282},
    {874,2214}, {875,3234}, {876,2217}, {877,4770}, {878,2218}, {879,2722}, {880,2225}, {881,4514},
    {882,2226}, {883,2466}, {884,2243}, {885,6242}, {886,2245}, {887,5218}, {888,2246}, {889,3170},
    {890,2249}, {891,4706}, {892,2250}, {893,2658}, {894,2257}, {895,4450}, {896,2258}, {897,2402},
    {898,2273}, {899,4322}, {900,2311}, {901,7186}, {902,2315}, {903,6674}, {904,2317}, {905,5650},
    {906,2318}, {907,3602}, {908,2323}, {909,6418}, {910,2325}, {911,5394}, {912,2326}, {913,3346},
    {914,2329}, {915,4882}, {916,2330}, {917,2834}, {918,2339}, {919,6290}, {920,2341}, {921,5266},
    {922,2342}, {923,3218}, {924,2345}, {925,4754}, {926,2346}, {927,2706}, {928,2353}, {929,4498},
    {930,2354}, {931,2450}, {932,2371}, {933,6226}, {934,2373}, {935,5202}, {936,2374}, {937,3154},
    {938,2377}, {939,4690}, {940,2378}, {941,2642}, {942,2385}, {943,4434}, {944,2401}, {945,4306},
    {946,2435}, {947,6194}, {948,2437}, {949,5170}, {950,2438}, {951,3122}, {952,2441}, {953,4658},
    {954,2442}, {955,2610}, {956,2449}, {957,4402}, {958,2465}, {959,4274}, {960,2497}, {961,4210},
    {962,2567}, {963,7178}, {964,2571}, {965,6666}, {966,2573}, {967,5642}, {968,2574}, {969,3594},
    {970,2579}, {971,6410}, {972,2581}, {973,5386}, {974,2582}, {975,3338}, {976,2585}, {977,4874},
    {978,2586}, {979,2826}, {980,2595}, {981,6282}, {982,2597}, {983,5258}, {984,2598}, {985,3210},
    {986,2601}, {987,4746}, {988,2602}, {989,2698}, {990,2609}, {991,4490}, {992,2627}, {993,6218},
    {994,2629}, {995,5194}, {996,2630}, {997,3146}, {998,2633}, {999,4682}, {1000,2641},
    {1001,4426}, {1002,2657}, {1003,4298}, {1004,2691}, {1005,6186}, {1006,2693}, {1007,5162},
    {1008,2694}, {1009,3114}, {1010,2697}, {1011,4650}, {1012,2705}, {1013,4394}, {1014,2721},
    {1015,4266}, {1016,2753}, {1017,4202}, {1018,2819}, {1019,6170}, {1020,2821}, {1021,5146},
    {1022,2822}, {1023,3098}, {1024,2825}, {1025,4634}, {1026,2833}, {1027,4378}, {1028,2849},
    {1029,4250}, {1030,2881}, {1031,4186}, {1032,2945}, {1033,4154}, {1034,3079}, {1035,7174},
    {1036,3083}, {1037,6662}, {1038,3085}, {1039,5638}, {1040,3086}, {1041,3590}, {1042,3091},
    {1043,6406}, {1044,3093}, {1045,5382}, {1046,3094}, {1047,3334}, {1048,3097}, {1049,4870},
    {1050,3107}, {1051,6278}, {1052,3109}, {1053,5254}, {1054,3110}, {1055,3206}, {1056,3113},
    {1057,4742}, {1058,3121}, {1059,4486}, {1060,3139}, {1061,6214}, {1062,3141}, {1063,5190},
    {1064,3145}, {1065,4678}, {1066,3153}, {1067,4422}, {1068,3169}, {1069,4294}, {1070,3203},
    {1071,6182}, {1072,3205}, {1073,5158}, {1074,3209}, {1075,4646}, {1076,3217}, {1077,4390},
    {1078,3233}, {1079,4262}, {1080,3265}, {1081,4198}, {1082,3331}, {1083,6166}, {1084,3333},
    {1085,5142}, {1086,3337}, {1087,4630}, {1088,3345}, {1089,4374}, {1090,3361}, {1091,4246},
    {1092,3393}, {1093,4182}, {1094,3457}, {1095,4150}, {1096,3587}, {1097,6158}, {1098,3589},
    {1099,5134}, {1100,3593}, {1101,4622}, {1102,3601}, {1103,4366}, {1104,3617}, {1105,4238},
    {1106,3649}, {1107,4174}, {1108,3713}, {1109,4142}, {1110,3841}, {1111,4126}, {1112,4111},
    {1113,7681}, {1114,4119}, {1115,7425}, {1116,4123}, {1117,6913}, {1118,4125}, {1119,5889},
    {1120,4135}, {1121,7297}, {1122,4139}, {1123,6785}, {1124,4141}, {1125,5761}, {1126,4147},
    {1127,6529}, {1128,4149}, {1129,5505}, {1130,4153}, {1131,4993}, {1132,4167}, {1133,7233},
    {1134,4171}, {1135,6721}, {1136,4173}, {1137,5697}, {1138,4179}, {1139,6465}, {1140,4181},
    {1141,5441}, {1142,4185}, {1143,4929}, {1144,4195}, {1145,6337}, {1146,4197}, {1147,5313},
    {1148,4201}, {1149,4801}, {1150,4209}, {1151,4545}, {1152,4231}, {1153,7201}, {1154,4235},
    {1155,6689}, {1156,4237}, {1157,5665}, {1158,4243}, {1159,6433}, {1160,4245}, {1161,5409},
    {1162,4249}, {1163,4897}, {1164,4259}, {1165,6305}, {1166,4261}, {1167,5281}, {1168,4265},
    {1169,4769}, {1170,4273}, {1171,4513}, {1172,4291}, {1173,6241}, {1174,4293}, {1175,5217},
    {1176,4297}, {1177,4705}, {1178,4305}, {1179,4449}, {1180,4359}, {1181,7185}, {1182,4363},
    {1183,6673}, {1184,4365}, {1185,5649}, {1186,4371}, {1187,6417}, {1188,4373}, {1189,5393},
    {1190,4377}, {1191,4881}, {1192,4387}, {1193,6289}, {1194,4389}, {1195,5265}, {1196,4393},
    {1197,4753}, {1198,4401}, {1199,4497}, {1200,4419}, {1201,6225}, {1202,4421}, {1203,5201},
    {1204,4425}, {1205,4689}, {1206,4483}, {1207,6193}, {1208,4485}, {1209,5169}, {1210,4489},
    {1211,4657}, {1212,4615}, {1213,7177}, {1214,4619}, {1215,6665}, {1216,4621}, {1217,5641},
    {1218,4627}, {1219,6409}, {1220,4629}, {1221,5385}, {1222,4633}, {1223,4873}, {1224,4643},
    {1225,6281}, {1226,4645}, {1227,5257}, {1228,4649}, {1229,4745}, {1230,4675}, {1231,6217},
    {1232,4677}, {1233,5193}, {1234,4739}, {1235,6185}, {1236,4741}, {1237,5161}, {1238,4867},
    {1239,6169}, {1240,4869}, {1241,5145}, {1242,5127}, {1243,7173}, {1244,5131}, {1245,6661},
    {1246,5133}, {1247,5637}, {1248,5139}, {1249,6405}, {1250,5141}, {1251,5381}, {1252,5155},
    {1253,6277}, {1254,5157}, {1255,5253}, {1256,5187}, {1257,6213}, {1258,5251}, {1259,6181},
    {1260,5379}, {1261,6165}, {1262,5635}, {1263,6157}, {1264,6151}, {1265,7171}, {1266,6155},
    {1267,6659}, {1268,6163}, {1269,6403}, {1270,6179}, {1271,6275}, {1272,6211}, {1273,5189},
    {1274,4681}, {1275,4433}, {1276,4321}, {1277,3142}, {1278,2634}, {1279,2386}, {1280,2274},
    {1281,1612}, {1282,1364}, {1283,1252}, {1284,856}, {1285,744}, {1286,496}};

  /**
   * The same {index, character} layout as table5_of_13. Rows 0..77 are reached through codeword
   * values 1287..1364.
   */
  static int [][] table2_of_13={
    {0,0x0003},
    {1,0x1800},
    {2,0x0005},
    {3,0x1400},
    {4,0x0006},
    {5,0x0C00},
    {6,0x0009},
    {7,0x1200},
    {8,0x000A},
    {9,0x0A00},
    {10,0x000C},
    {11,0x0600},
    {12,0x0011},
    {13,0x1100},
    {14,0x0012},
    {15,0x0900},
    {16,0x0014},
    {17,0x0500},
    {18,0x0018},
    {19,0x0300},
    {20,0x0021},
    {21,0x1080},
    {22,0x0022},
    {23,0x0880},
    {24,0x0024},
    {25,0x0480},
    {26,0x0028},
    {27,0x0280},
    {28,0x0030},
    {29,0x0180},
    {30,0x0041},
    {31,0x1040},
    {32,0x0042},
    {33,0x0840},
    {34,0x0044},
    {35,0x0440},
    {36,0x0048},
    {37,0x0240},
    {38,0x0050},
    {39,0x0140},
    {40,0x0060},
    {41,0x00C0},
    {42,0x0081},
    {43,0x1020},
    {44,0x0082},
    {45,0x0820},
    {46,0x0084},
    {47,0x0420},
    {48,0x0088},
    {49,0x0220},
    {50,0x0090},
    {51,0x0120},
    {52,0x0101},
    {53,0x1010},
    {54,0x0102},
    {55,0x0810},
    {56,0x0104},
    {57,0x0410},
    {58,0x0108},
    {59,0x0210},
    {60,0x0201},
    {61,0x1008},
    {62,0x0202},
    {63,0x0808},
    {64,0x0204},
    {65,0x0408},
    {66,0x0401},
    {67,0x1004},
    {68,0x0402},
    {69,0x0804},
    {70,0x0801},
    {71,0x1002},
    {72,0x1001},
    {73,0x0802},
    {74,0x0404},
    {75,0x0208},
    {76,0x0110},
    {77,0x00A0}};

  /**
   * One row per bar, 65 in all: bar number, descender character letter, descender bit, ascender
   * character letter, ascender bit. They are read with the TABLE3_ column constants.
   */
  static String [][] table3={
    {"1","H","2","E","3"},
    {"2","B","10","A","0"},
    {"3","J","12","C","8"},
    {"4","F","5","G","11"},
    {"5","I","9","D","1"},
    {"6","A","1","F","12"},
    {"7","C","5","B","8"},
    {"8","E","4","J","11"},
    {"9","G","3","I","10"},
    {"10","D","9","H","6"},
    {"11","F","11","B","4"},
    {"12","I","5","C","12"},
    {"13","J","10","A","2"},
    {"14","H","1","G","7"},
    {"15","D","6","E","9"},
    {"16","A","3","I","6"},
    {"17","G","4","C","7"},
    {"18","B","1","J","9"},
    {"19","H","10","F","2"},
    {"20","E","0","D","8"},
    {"21","G","2","A","4"},
    {"22","I","11","B","0"},
    {"23","J","8","D","12"},
    {"24","C","6","H","7"},
    {"25","F","1","E","10"},
    {"26","B","12","G","9"},
    {"27","H","3","I","0"},
    {"28","F","8","J","7"},
    {"29","E","6","C","10"},
    {"30","D","4","A","5"},
    {"31","I","4","F","7"},
    {"32","H","11","B","9"},
    {"33","G","0","J","6"},
    {"34","A","6","E","8"},
    {"35","C","1","D","2"},
    {"36","F","9","I","12"},
    {"37","E","11","G","1"},
    {"38","J","5","H","4"},
    {"39","D","3","B","2"},
    {"40","A","7","C","0"},
    {"41","B","3","E","1"},
    {"42","G","10","D","5"},
    {"43","I","7","J","4"},
    {"44","C","11","F","6"},
    {"45","A","8","H","12"},
    {"46","E","2","I","1"},
    {"47","F","10","D","0"},
    {"48","J","3","A","9"},
    {"49","G","5","C","4"},
    {"50","H","8","B","7"},
    {"51","F","0","E","5"},
    {"52","C","3","A","10"},
    {"53","G","12","J","2"},
    {"54","D","11","B","6"},
    {"55","I","8","H","9"},
    {"56","F","4","A","11"},
    {"57","B","5","C","2"},
    {"58","J","1","E","12"},
    {"59","I","3","G","6"},
    {"60","H","0","D","7"},
    {"61","E","7","H","5"},
    {"62","A","12","B","11"},
    {"63","C","9","J","0"},
    {"64","G","8","F","3"},
    {"65","D","10","I","2"}};
 
/**
 * Fixed name string. Nothing here uses it.
 */
public String getName() { return "OneCode"; }
public int getBarWidth() { return moduleWidth; }
public void setBarWidth(int d) { moduleWidth=d; }

/**
 * Reuses the cached image unless it is missing, its size no longer matches the canvas, or redraw
 * is set. Only then does it validate, encode and draw everything again.
 */
public void paint(Graphics g) {
  // A cached image of the wrong size is dropped, which forces the rebuild below.
  if (tmpImage!=null &&
      (tmpImage.getWidth(null)!=getSize().width ||
       tmpImage.getHeight(null)!=getSize().height)) {
    tmpImage=null;
  }
  if (tmpImage==null) redraw=true;

  if (redraw) {
    redraw=false;
    try {
      // Component.createImage returns null when the component is not displayable. Any exception is
      // treated the same way, so drawing falls back to g.
      tmpImage=createImage(getSize().width,getSize().height);
    }
    catch (Exception e) {
      tmpImage=null;
    }
    Graphics paintGraphics=g;
    // The rest of the rebuild draws through paintGraphics, which is either the buffer or g itself.
    if (tmpImage!=null) paintGraphics=tmpImage.getGraphics();

    paintGraphics.setColor(backColor);
    paintGraphics.fillRect(0, 0, getSize().width,
        getSize().height);
    // Data that checkData refuses draws no bars (index 0 matches none), only the message.
    String error=null;
    try {
      checkData();
    }
    catch (InvalidDataException e) {
      error=e.getMessage();
    }
    // A zero-filled array stands in for the bars on error.
    int []bars=error==null ? encode() : new int[65];

    // calculate the ascender and descender height;
    int ascender=(extendedBarHeight-barHeight)/2;

    // Setting the font on g as well makes g.getFontMetrics(), used for line spacing below, measure
    // textFont.
    g.setFont(textFont);
    paintGraphics.setFont(textFont);
    int x=leftMarginPixels;
    int y=topMarginPixels;
    if (userTextTop!=null) {
      paintGraphics.setColor(fontColor);
      for (int i=0;i<userTextTop.length;i++) {
        // drawString takes a baseline, so y advances by one line height before each line. For a
        // line height of 13 and the default top margin, the first line's baseline is 43.
        y+=g.getFontMetrics().getHeight();
        paintGraphics.drawString(userTextTop[i], x, y);
      }
    }
    // The error message's baseline and the top edge of the bars share this y.
    y+=quiteZone;
    if (error!=null) {
      paintGraphics.setColor(fontColor);
      paintGraphics.drawString(error, x, y);
    }
     
    paintGraphics.setColor(barColor);
    
    // With the defaults (ascender 6), F fills y..y+20, A fills y..y+14, T fills y+6..y+14 and D
    // fills y+6..y+20. All four share the middle band y+6..y+14.
    for (int i=0;i<65;i++) {
      if (bars[i]==BAR_F) {
        paintGraphics.fillRect(x, y, moduleWidth, extendedBarHeight);
      }
      if (bars[i]==BAR_T) {
        paintGraphics.fillRect(x, y+ascender, moduleWidth, barHeight);
      }
      if (bars[i]==BAR_A) {
        paintGraphics.fillRect(x, y, moduleWidth, barHeight+ascender);
      }
      if (bars[i]==BAR_D) {
        paintGraphics.fillRect(x, y+ascender, moduleWidth, barHeight+ascender);
      }
      // x advances by width plus spacing after every bar, so after the loop it sits one spacing
      // past the last bar.
      x=x+moduleWidth+moduleSpacing;
    }
    // Subtracting the spacing gives the right edge of the last bar: 30+65*4-2 = 288 with the
    // defaults.
    currentX=x-moduleSpacing;
    // Moves below the bars and a second quiteZone gap; the bottom text lines then advance from
    // here like the top ones.
    y=y+quiteZone+extendedBarHeight;
    x=leftMarginPixels;
    if (userTextBottom!=null) {
        paintGraphics.setColor(fontColor);
        for (int i=0;i<userTextBottom.length;i++) {
            y+=g.getFontMetrics().getHeight();
            paintGraphics.drawString(userTextBottom[i], x, y);
        }
    }
    // currentY is the baseline of the last bottom line, or the position just below the gap when
    // there are no bottom lines.
    currentY=y;
    // The label is drawn only when the millisecond part of the clock is below 400. Whether it
    // appears therefore depends on the moment of each rebuild, not on the data.
    long millis = System.currentTimeMillis()%1000;
    if(millis<400) {
        paintGraphics.setColor(backColor);
        paintGraphics.setFont(new Font("Arial", Font.BOLD, 12));
        paintGraphics.setColor(Color.red);
      // The label's baseline is topMarginPixels, so it sits above the first top text line.
      paintGraphics.drawString("DEMO", leftMarginPixels, topMarginPixels);
    }
    // Only the buffer's own Graphics is disposed here; g belongs to the caller and stays open.
    if (paintGraphics!=g) paintGraphics.dispose();
  }

  // On the paths that leave tmpImage null, the content was already drawn directly onto g, so there
  // is nothing to copy.
  if (tmpImage!=null) g.drawImage(tmpImage,0,0,null);
 }

protected static final int d1 = 0;

static {
  // This static block runs once when the class is initialized and writes a fixed multi-line notice
  // to standard output, before any instance exists.
  System.out.println("Vendor-OneCode evaluation version");
  System.out.println("www.barcode-vendor.example");
  System.out.println("-------------------------------------------");
  System.out.println("WARNING! LIMITATIONS OF THE EVALUATION VERSION:");
  System.out.println("It will display this notice.");
  System.out.println("It will randomly replace some characters "+
                     "in the read value.");
  System.out.println("-------------------------------------------");
  System.out.println("- The evaluation version of the product can only be used for evaluation purposes. ");
  System.out.println("- You may not include any component of this version in any final product or application.");
  System.out.println("- You may not redistribute any components of this product.");
  System.out.println("- You must delete this software after 30 days if you have not purchased the full version.");
  System.out.println("- Reverse engineering, reverse compiling, or disassembly of the Software is expressly prohibited.");
  System.out.println("-------------------------------------------");
}

/**
 * Both values are meaningful only after paint has rebuilt the image at least once; until then they
 * return 0.
 */
public int getCurrentX() { return currentX; }
public int getCurrentY() { return currentY; }

}
