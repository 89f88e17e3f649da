package com.syrinix.rr.util;

import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * A block of bytes with a deterministic comparison method,
 * such as an IP address.
 */
public class ByteBlock {

   /** Separator for IP byte notation */
   private static final char DOT_SEPARATOR = '.';

   /** Array of bytes encapsulated by this class */
   private byte[] bytes = new byte[0];

   /**
    * Initializes the instance from the supplied byte array. 
    * @param rawValue Array of raw bytes to copy
    */   
   public ByteBlock(byte[] rawValue) {
      this(rawValue, 0, rawValue.length);
   }
   
   /**
    *  Initializes the instance from the supplied byte array. 
    * @param rawValue Array of raw bytes to copy
    * @param offset   Offset from which to begin copy
    * @param length   Number of bytes to copy
    */
   public ByteBlock(byte[] rawValue, int offset, int length) {
      bytes = new byte[length];

      // The bytes are copied, so later writes to rawValue do not reach this block.
      System.arraycopy(rawValue, offset, this.bytes, 0, length);

   }

   /**
    * Returns a hash code representing both the bytes and
    * their contents and the positioning of the bytes.
    */
   public int hashCode() {
      int hash = 0;
      for (int i = 0; i < bytes.length; i++) {
         // ^ binds looser than * and -, so each term is (b * 31) XOR (length - 1 - i), with b
         // signed. Byte 2 at index 0 of 4 bytes adds 62 ^ 3 = 61.
         hash += bytes[i] * 31 ^ bytes.length-1-i;
      }
      return hash;
   }

   /**
    * Returns whether equal to supplied object. Binary equality is performed
    * against another <code>ByteBlock</code> or a <code>byte[]</code>.
    */
   public boolean equals(Object o) {
      // Equal to another block or a raw byte array with the same contents.
      if (o instanceof ByteBlock) {
         ByteBlock other = (ByteBlock) o;
         return Arrays.equals(bytes, other.bytes);
      } else if (o instanceof byte[]) {
         return Arrays.equals(bytes, (byte[]) o);
      }
      return false;
   }

   public int compareTo(Object o) {
      if (o == null) {
         return 1;
      } else if (o instanceof ByteBlock) {
         ByteBlock other = (ByteBlock) o;

         // Bytes compare as unsigned, so 0x80 sorts after 0x7F. When one block is a prefix of the
         // other, the shorter sorts first. A null argument sorts before any block.
         int maxlen = Math.min(bytes.length, other.bytes.length);

         for (int i = 0; i < maxlen; i++) {
            if (bytes[i] != other.bytes[i]) {
               // Treat as unsigned
               if ((bytes[i] & 0xFF) < (other.bytes[i] & 0xFF)) {
                  return -1;
               }
               return 1;
            }
         }

         return bytes.length - other.bytes.length;
      }
      throw new ClassCastException(o.getClass().getName());
   }

   /** Returns true if the prefix object occupies the initial bytes
    */
   public boolean startsWith(ByteBlock prefix) {
      if (prefix == null || prefix.length() > this.length())
         return false;
      for (int i = 0; i < prefix.length(); i++) {
         // Equality of signed bytes is enough here, so no unsigned conversion is needed.
         if (prefix.byteAt(i) != bytes[i])
            return false;
      }
      return true;
   }

   protected final byte byteAt(int index) {
      return bytes[index];
   }

   public String toString() {
      StringBuilder sb = new StringBuilder();

      for (int i = 0; i < getBytes().length; i++) {
         if (i > 0) {
            sb.append(DOT_SEPARATOR);
         }
         // Unsigned decimal, so the bytes {10, -1} print "10.255".
         sb.append(toUnsigned(this.bytes[i]));
      }

      return sb.toString();
   }

   private static int toUnsigned(byte b) {
      return b & 0xFF;
   }

   public String toHexString() {
      return toHexString(DOT_SEPARATOR);
   }

   public String toHexString(char separator) {
      return toRadixString(separator, 16);
   }

   public static ByteBlock parseHex(String hexString) {
      return parseHex(hexString, DOT_SEPARATOR);
   }

   public static ByteBlock parseHex(String hexString, char delimiter) {
      return parseRadix(hexString, delimiter, 16);
   }

   public static ByteBlock parseDecimal(String string) {
      return parseDecimal(string, DOT_SEPARATOR);
   }

   public static ByteBlock parseDecimal(String string, char delimiter) {
      return parseRadix(string, delimiter, 10);
   }

   public static ByteBlock parseRadix(String string, char delimiter, int radix) {
      if( string == null )
         return null;
      
      String delim = "";
      delim += delimiter;

      // StringTokenizer skips empty tokens, so "1..2" gives two bytes. Each value keeps only its
      // low 8 bits: "ff" in hex and "255" in decimal both store -1, and 256 stores 0. Null input
      // returns null, and a non-numeric token throws NumberFormatException.
      StringTokenizer st = new StringTokenizer(string, delim);

      byte[] value = new byte[st.countTokens()];
      int n = 0;

      while (st.hasMoreTokens()) {
         String s = st.nextToken();
         value[n] = (byte) Integer.parseInt(s, radix);
         n++;
      }

      return new ByteBlock(value);
   }

   /**
    * Radix 16 gives round(2.0) = 2 digits, radix 10 gives round(2.41) = 2 and radix 2 gives 8.
    * Shorter values are zero-padded, so decimal 5 prints "05" while 200 prints "200".
    */
   public String toRadixString(char separator, int radix) {
      // number of digits per byte in the given radix
      int digits = (int) Math.round(
            (float) Math.log(256) / Math.log(radix));

      StringBuffer buf = 
         new StringBuffer(bytes.length * (digits + 1));

      for (int i = 0; i < bytes.length; i++) {
         if (i > 0) {
            buf.append(separator);
         }
         int v = this.bytes[i] & 0xFF;

         String val = Integer.toString(v, radix);

         // Pad
         for (int j = 0; j < (digits - val.length()); j++) {
            buf.append('0');
         }

         buf.append(val);

      }

      return buf.toString();
   }

   /**
    * Returns the internal array, not a copy. Writes through it change this block, its hash and its
    * order.
    */
   public byte[] getBytes() {
      return bytes;
   }

   public final int length() {
      return bytes.length;
   }

   public Object clone() {
      return new ByteBlock(this.bytes);
   }
}
