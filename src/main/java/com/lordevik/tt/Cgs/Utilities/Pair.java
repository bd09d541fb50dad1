package com.lordevik.tt.Cgs.Utilities;

/**
 * Store a double data without defined type.
 * 
 */
public class Pair {
    /**
     * Either element may be null. Equality and the hash treat null as a value.
     */
    private Object mO1;

    private Object mO2;

    /**
     * Pair constructors.
     * @param o1 <Object> First object
     * @param o2 <Object> Second object
     */
    public Pair(Object o1, Object o2) {
        mO1 = o1;
        mO2 = o2;
    }

    /**
     * Returns the first element of this pair.
     * @return <Object>
     */
    public Object first() {
        return mO1;
    }

    /**
     * Returns the second element of this pair.
     * @return <Object>
     */
    public Object second() {
        return mO2;
    }

    /**
     * Modifies the first element of this pair.
     * @param o1 <Object> Object to set.
     */
    public void setFirst(Object o1) {
        mO1 = o1;
    }

    /**
     * Modifies the second element of this pair.
     * @param o2 <Object> Object to set.
     */
    public void setSecond(Object o2) {
        mO2 = o2;
    }

    /**
     * <code>Pair</code> equality method.
     * @param obj <Object>
     * @return boolean
     */
    public boolean equals(Object obj) {
        // A subclass instance can equal a Pair. Null gives false.
        if (!(obj instanceof Pair)) {
            return false;
        }

        Pair tmp = (Pair) obj;
        boolean result1;
        // Delegates to the element's own equals, so the result is only as symmetric as the
        // elements' equals.
        if (null != this.mO1) {
            result1 = this.mO1.equals(tmp.mO1);
        } else {
            result1 = (tmp.mO1 == null);
        }
        boolean result2;
        if (null != this.mO2) {
            result2 = this.mO2.equals(tmp.mO2);
        } else {
            result2 = (tmp.mO2 == null);
        }
        return (result1 && result2);
    }

    /**
     * <code>Pair</code> hash code calculation.
     * @return int
     */
    public int hashCode() {
        // A null element adds 0. The sum is order-insensitive, so (a,b) and (b,a) share a hash
        // even though they are not equal.
        int result = 0;
        if (null != this.mO1) {
            result += this.mO1.hashCode();
        }
        if (null != this.mO2) {
            result += this.mO2.hashCode();
        }
        return result;
    }

}
