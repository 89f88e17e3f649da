package com.syrinix.rr.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DnsName implements Cloneable
{
   public static final String LABEL_SEPARATOR = ".";

   private static final Pattern LABEL_PATTERN = Pattern.compile(
         "_?"+  
         // Starts with alphanumeric (possibly '_' for SRV)
         "([a-zA-Z0-9](-?[a-zA-Z0-9])*)?"); // Can contain single dashes, must end -> alphanumeric

   // cached Name, will be built on demand
   private String cachedName = "";

   // Name components
   private ArrayList<String> labels = new ArrayList<String>();

   // Ctor
   public DnsName() {}

   /**
    * Creates a {@link DnsName} from the supplied String (which
    * may contain <code>.</code> characters separating the individual
    * labels.
    * <p>
    * If the supplied name ends with '.' the
    * name object will be considered absolute.
    */
   public DnsName(String name)  throws DnsNameException
   {
      parseName(name);
   }

   /**
    * Creates a {@link DnsName} from the supplied String (which
    * may contain <code>.</code> characters separating the individual
    * labels.
    * @throws DnsNameException 
    */
   public static DnsName fromString(String name) throws DnsNameException
   {
      return new DnsName(name);
   } 

   /**
    * Creates a {@link DnsName} from the supplied String (which
    * may contain <code>.</code> characters separating the individual
    * labels.
    * <p>
    * If <code>fqdnRequired</code> is false and the supplied name ends 
    * with '.' a DnsNameException will be thrown
    * <p>
    * If <code>fqdnRequired</code> is true and the supplied name does
    * NOT end with a '.' a DnsNameException will be thrown
    * @throws DnsNameException 
    */
   public static DnsName fromString(String name, boolean fqdnRequired) throws DnsNameException
   {
      DnsName dnsName = new DnsName(name);
      
      // Violation occurs when:
      // boolean fqdnRequired && !isAbsolute()
      // boolean !fqdnRequired && isAbsolute()
      if( fqdnRequired && !dnsName.isAbsolute() )
         throw new DnsNameException("FQDN expected in this instance");
      else if( !fqdnRequired && dnsName.isAbsolute() )
         throw new DnsNameException("This name is not a fully qualified domain name");
         
      return dnsName;
      
   } 

   public String toString()
   {
      // The cache is rebuilt only when null, so every method that changes labels must null it. An
      // empty last label yields the trailing dot, and a lone empty label yields ".".
      if (cachedName == null)
      {
         StringBuffer buf = new StringBuffer();

         Iterator<String> iter = labels.iterator();
         while(iter.hasNext())
         {
            String label = iter.next();
            if (buf.length() > 0 || label.length() == 0)
               buf.append('.');
            buf.append(label);
         }

         cachedName = buf.toString();
      }

      return cachedName;
   }


   public int getLabelCount()
   {
      return labels.size();
   }


   public boolean isEmpty()
   {
      return getLabelCount() == 0;
   }


   public int compareTo(Object obj)
   {
      DnsName n = (DnsName) obj;
      return compareRange(0, getLabelCount(), n);
   }

   public boolean isSubdomainOf(DnsName n)
   {
      // Compares this name's rightmost (root-side) n.getLabelCount() labels against all of n,
      // ignoring ASCII case.
      return getLabelCount() >= n.getLabelCount() &&
         compareRange(getLabelCount() - n.getLabelCount(), getLabelCount(),
               n) == 0;
   }

   public boolean startsWith(DnsName n)
   {
      // Compares this name's rightmost n.getLabelCount() labels against all of n, ignoring ASCII
      // case.
      return getLabelCount() >= n.getLabelCount() &&
         compareRange(getLabelCount() - n.getLabelCount(),
               getLabelCount(),
               n) == 0;
   }

   public String getLabel(int pos)
   {
      if (pos < 0 || pos >= getLabelCount())
         throw new ArrayIndexOutOfBoundsException();
      
      // Adjust pos (normalised to root)
      int i = getLabelCount() - pos - 1;  
      return labels.get(i);
   }
   
   

   /**
    * Return the label at index 'pos' in stored order.
    */
   public String getLabelAt(int pos)
   {
      if (pos < 0 || pos >= getLabelCount())
         throw new ArrayIndexOutOfBoundsException();
      
      return labels.get(pos);
   }

   public Object removeLabel(int pos)
   {
      if (pos < 0 || pos >= getLabelCount())
         throw new ArrayIndexOutOfBoundsException();
      // Adjust pos (normalised to root)
      int i = getLabelCount() - pos - 1;

      String label = labels.remove(i);
      cachedName = null;
      return label;
   }

   public boolean removePrefix(DnsName n)
   {
      boolean success = false;
      if (startsWith(n))
      {
         int osize = getLabelCount();
         int nsize = n.getLabelCount();

         if (nsize <= osize)
         {
            for (int i = 0; i < nsize; i++)
               removeLabel(0);
         }
         success = true;
      }
      return success;
   }

   /**
    * Concatenate two DnsNames
    * @throws DnsNameException 
    */
   public void concatenate(DnsName suffix) throws DnsNameException
   {
      for(int i=0;i<suffix.getLabelCount();i++) {
         insertLabel(0, suffix.getLabelAt(i));
      }
   }

   /**
    * Append a label - checking for legality.
    * @throws DnsNameException 
    */
   public DnsName appendLabel(String comp) throws DnsNameException
   {
      return insertLabel(getLabelCount(), comp);
   }

   /**
    * Insert a label - checking for legality
    * @throws DnsNameException 
    */
   public DnsName insertLabel(int pos, String comp) throws DnsNameException
   {
      // pos counts from the right and may equal the count. An empty label is allowed only at
      // position 0, and nothing may go to the right of the empty root label.
      if (pos < 0 || pos > getLabelCount())
         throw new ArrayIndexOutOfBoundsException();

      int len = comp.length();

      // Emptiness rule
      if ((pos > 0 && len == 0) ||
            (pos == 0 && this.isAbsolute()))
         throw new DnsNameException("Hostname label '.' must be the last label in a domain name.");

      // Adjust pos (normalised to root)
      int i = getLabelCount() - pos;
      // Checked before the add, so a rejected label leaves the name unchanged.
      checkLabel(comp);
      labels.add(i, comp);
      cachedName = null;
      return this;
   }

   public boolean isAbsolute()
   {
      // An absolute name has the empty label in the rightmost position.
      return !isEmpty() && getLabel(0).equals("");
   }

   /**
   * Whether this is the 'root' hostname '.'
   */
   public boolean isRoot()
   {
      return !isEmpty() && toString().equals(".");  
   }

   /**
    * If the host name is not absolute, make it so by adding an
    * empty root label at the root position.
    */
   public DnsName makeAbsolute()
   {
      if (!isAbsolute())
         insertLabel(0, "");
      return this;
   }

   /**
    * Compare a range of labels against 'name'
    */
   private int compareRange(int beg, int end, DnsName n)
   {         
      // If the shared labels tie, the range length minus n's count decides, so the shorter sorts
      // first.
      int minSize = Math.min(end-beg, n.getLabelCount());

      for (int i=0; i < minSize; i++) 
      {
         // Check out this one
         String label1 = labels.get(i+beg);
         String label2 = n.labels.get(i);

         int c = compareLabel(label1, label2);
         if (c != 0)
            return c; /* they're different! */

      }

      // Compare lengths
      return (end - beg) - n.getLabelCount();
   }
   
   String getCanonicalLabel(int i)
   {
      return toLowerCase(getLabel(i)); 
   }   

   /**
    * "" yields no labels and "." yields only the empty root label. An empty label followed by more
    * text, as in "a..b" or ".a", throws.
    */
   private void parseName(String name) throws DnsNameException {

      if( name == null )
         throw new DnsNameException("supplied name cannot be null");
      
      StringBuffer label = new StringBuffer();

      for (int i=0; i < name.length(); i++) 
      {
         char c = name.charAt(i);

         // Label seperator
         if (c == '.') 
         {
            // Append the label. This may throw an exception if the label
            // cannot be legally set
            insertLabel(0, label.toString());
            // An end past the buffer's length is clamped to the length, so this empties the label
            // buffer.
            label.delete(0,i);
         } else {
            // Accumulate this char
            label.append(c);
         }
      }

      // Append the last label if there was one.
      // Special cases '' and '.' - they are root and should be zero length
      // everything else is a regular name
      if (!name.equals("") && !name.equals("."))
         insertLabel(0, label.toString());
   }
   
   /**
    * 63 octets is the DNS limit on a label. Only characters above 0xFF are refused here. Other
    * characters are left to isValidHostname.
    */
   private static void checkLabel(String  label) throws DnsNameException
   {
      // Check length
      if (label.length() > 63)
         throw new DnsNameException("hostname Label exceeds 63 octets: "+label);
      
      // The char set is relaxed: only two-byte chars are rejected
      
      for (int i = 0; i < label.length(); i++)
      {
         char c = label.charAt(i);
         // Bounds check
         if ((c&0xFF00)!=0)
            throw new DnsNameException("hostname Label has two-byte char: "+label);
      }
   }

   /**
    * Compare two String labels
    */
   private static int compareLabel(String label1, String label2)
   {
      // Folds only ASCII letters. The result is a character or length difference, so only its sign
      // is meaningful.
      int min = Math.min(label1.length(), label2.length());

      for (int i=0; i < min; i++) 
      {
         char c1 = label1.charAt(i);
         char c2 = label2.charAt(i);

         // Manually lower case ASCII letters
         if (c1 >= 'A' && c1 <= 'Z')
            c1 += ('a' - 'A');

         if (c2 >= 'A' && c2 <= 'Z')
            c2 += ('a' - 'A');

         if (c1 != c2)
            return c1 - c2; /* they're different! */
      }
      return label1.length() - label2.length();
   }

   /**
    * Retrieve a lower case version of the label.
    * (assumes us-ascii)
    */
   private static String toLowerCase(String label)
   {
      StringBuffer buf = new StringBuffer(label.length());
      for (int i=0; i < label.length(); i++) {

         char c = label.charAt(i);
         // Assume us-ascii
         if (c >= 'A' && c <= 'Z')
            c += ('a' - 'A');
         buf.append(c);
      }
      return buf.toString();
   }
   
   public String getName() {
      return toString();
   }
   
   public void setName(String domain) {
      // The old labels go first, so the name is replaced rather than added to.
      labels.clear();
      cachedName = "";
      parseName(domain);
   }


   /**
    * Uses lower-cased labels so names that compareTo finds equal, ignoring case, hash alike.
    */
   public int hashCode() 
   {
      int h = 0;
      for (int i = 0; i < getLabelCount(); i++)
      {
         h = 31 * h + getCanonicalLabel(i).hashCode();
      }
      return h;
   }
   
   public boolean equals(Object obj) 
   {
      if (!(obj instanceof DnsName))
         return false;
      DnsName n = (DnsName) obj;
      return 
         getLabelCount() == n.getLabelCount() &&
         this.compareTo(obj) == 0;
   }
   
   public DnsName clone() {
      // Round-trips through the text form, producing a separate label list.
      return fromString(this.getName()); 
   }

   /**
    * Each stored label must match LABEL_PATTERN: an optional leading underscore, then letters,
    * digits and inner dashes.
    */
   public boolean isValidHostname() {
      boolean isValid = true;
      int matchLength = labels.size();
      
      // Special case for hostnames specified in FQDN form; the last item
      // in this case is an empty string which will, of course, never match
      // so we need to skip it.
      if( isAbsolute() )
         matchLength--;

      for (int i=0; i < matchLength; i++) {

         String label = labels.get(i);
         Matcher m = LABEL_PATTERN.matcher(label);
         if( !m.matches()) {
            isValid = false;
            break;
         }
      }
      return isValid;
   }   
}
