/*
 * Holds a Java copy of the user's personalized n-gram model taken from the native
 * PersonalizedNGramData. The constructor reads every value once, and the getters then return the
 * stored fields without calling back into native code.
 */
package com.wellaro.mobile.core;

import com.wellaro.mobile.internal.ByteList;

public class PersonalizedNGramData {
    int ngramSize;
    int numberOfUniqueElements;
    byte[] ngramData;
    int numberOfBODEntries;
    int maxNumberOfBODCount;
    int numberOfNGramsOnMaxBODCount;
    int maxNumberOfNgramCount;
    int medianNumberOfNgramCount;

    /**
     * Constructor of {@link PersonalizedNGramData}
     *
     * @param data personalizedNGramData to transform to java version
     */
    public PersonalizedNGramData(com.wellaro.mobile.internal.PersonalizedNGramData data) {
        // Each native count is cast to int, so the field keeps only what fits in an int.
        this.ngramSize = (int) data.getNgramSize();
        this.numberOfUniqueElements = (int) data.getNumberOfUniqueElements();
        ByteList byteList = data.getNgramData();
        byte[] result = new byte[byteList.size()];
        // byteValue keeps the low 8 bits of each native element, so 255 becomes -1 and 130 becomes
        // -126.
        for (int i = 0; i < byteList.size(); i++) {
            result[i] = byteList.get(i).byteValue();
        }

        this.ngramData = result;
        this.numberOfBODEntries = (int) data.getNumberOfBODEntries();
        this.maxNumberOfBODCount = (int) data.getMaxNumberOfBODCount();
        this.numberOfNGramsOnMaxBODCount = (int) data.getNumberOfNGramsOnMaxBODCount();
        this.maxNumberOfNgramCount = (int) data.getMaxNumberOfNgramCount();
        this.medianNumberOfNgramCount = (int) data.getMedianNumberOfNgramCount();
    }

    public int getNgramSize() {
        return ngramSize;
    }

    public int getNumberOfUniqueElements() {
        return numberOfUniqueElements;
    }

    /**
     * Returns the stored array itself, so writes by a caller change this object's data.
     */
    public byte[] getNgramData() {
        return ngramData;
    }

    public int getNumberOfBODEntries() {
        return numberOfBODEntries;
    }

    public int getMaxNumberOfBODCount() {
        return maxNumberOfBODCount;
    }

    public int getNumberOfNGramsOnMaxBODCount() {
        return numberOfNGramsOnMaxBODCount;
    }

}
