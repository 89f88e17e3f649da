package com.syrinix.domain;

/**
 * Defines a set of AddressMatchKeywords
 * 
 */
public enum AddressMatchKeyword {
    NONE, ANY, LOCALHOST, LOCALNETS;

    /**
     * @return an array of the string names of the enumerated type.
     */
    public static String[] getNames() {
        String[] result = new String[AddressMatchKeyword.values().length];
        int i = 0;
        for (AddressMatchKeyword value : AddressMatchKeyword.values()) {
            result[i++] = value.toString();
        }
        
        return result;
    }
    
    

    /**
     * We override the toString() method to return the lowercase version.
     */
    @Override
    public String toString() {
        return super.toString().toLowerCase();
    }    
}
