/*
 * Defines a fixed set of document categories. Each constant stores text identical to its own name;
 * getName returns that text and fromType maps the text back to the constant.
 */
package com.vallevia.Amazon;

public enum Types {
    Images("Images"),
    PaySlips("PaySlips"),
    Scorecards("Scorecards"),
    Timetables("Timetables"),
    FeeReceipts("FeeReceipts"),
    Documents("Documents"),
    Templates("Templates");

    private final String type;

    private Types(final String type) {
        this.type = type;
    }

    /**
     * String representation of this object.
     *
     * @return the type name
     */
    public String getName() {
        return type;
    }


    /**
     * The match is exact and case-sensitive. For example, "Images" returns Images, "images" throws
     * IllegalArgumentException, and null throws NullPointerException at equals.
     */
    public static Types fromType(String type) {
        for (Types t : Types.values()) {
            if (type.equals(t.getName())) {
                return t;
            }
        }

        // Mismatch : throws run time exception
        throw new IllegalArgumentException("Cannot create enum from " +
                type + " value!");
    }
}
