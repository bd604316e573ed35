/*
 * Holds the account verification state read by Gson: label strings paired with value strings whose
 * key repeats the digit, three region codes, and an int fee. A caller decides whether a check is
 * done by testing its value for emptiness, and whether a region is set by comparing with "0"; the
 * bean itself only stores what the reply carries.
 */
package h.apk.core.bean;

/**
 * State of the account checks. Each label (S1 ... S8) has its value under the doubled key (S22 ...
 * S88), empty when not yet verified; A111, A122 and A133 are the region, "0" when unset; S98 the
 * fee.
 */
public class VerifyBean extends HttpData {

    /**
     * Region codes are strings, so "0" and an absent key differ: the first reads as "0", the
     * second as null.
     */
    private String A111;
    private String A122;
    private String A133;
    private String S1;
    private String S2;
    /**
     * Empty means not yet verified, but a missing key gives null, so a check should treat both
     * null and "" as unverified.
     */
    private String S22;
    private String S3;
    private String S33;
    private String S4;
    private String S44;
    private String S5;
    private String S55;
    private String S6;
    private String S66;
    private String S7;
    private String S77;
    private String S8;
    private String S88;
    /**
     * An int, as the screen keeps the fee in an int field and sends it as mbid.
     */
    private int S98;

    public String getA111() {
        return A111;
    }

    public void setA111(String A111) {
        this.A111 = A111;
    }

    public String getA122() {
        return A122;
    }

    public void setA122(String A122) {
        this.A122 = A122;
    }

    public String getA133() {
        return A133;
    }

    public void setA133(String A133) {
        this.A133 = A133;
    }

    public String getS1() {
        return S1;
    }

    public void setS1(String S1) {
        this.S1 = S1;
    }

    public String getS2() {
        return S2;
    }

    public void setS2(String S2) {
        this.S2 = S2;
    }

    public String getS22() {
        return S22;
    }

    public void setS22(String S22) {
        this.S22 = S22;
    }

    public String getS3() {
        return S3;
    }

    public void setS3(String S3) {
        this.S3 = S3;
    }

    public String getS33() {
        return S33;
    }

    public void setS33(String S33) {
        this.S33 = S33;
    }

    public String getS4() {
        return S4;
    }

    public void setS4(String S4) {
        this.S4 = S4;
    }

    public String getS44() {
        return S44;
    }

    public void setS44(String S44) {
        this.S44 = S44;
    }

    public String getS5() {
        return S5;
    }

    public void setS5(String S5) {
        this.S5 = S5;
    }

    public String getS55() {
        return S55;
    }

    public void setS55(String S55) {
        this.S55 = S55;
    }

    public String getS6() {
        return S6;
    }

    public void setS6(String S6) {
        this.S6 = S6;
    }

    public String getS66() {
        return S66;
    }

    public void setS66(String S66) {
        this.S66 = S66;
    }

    public String getS7() {
        return S7;
    }

    public void setS7(String S7) {
        this.S7 = S7;
    }

    public String getS77() {
        return S77;
    }

    public void setS77(String S77) {
        this.S77 = S77;
    }

    public String getS8() {
        return S8;
    }

    public void setS8(String S8) {
        this.S8 = S8;
    }

    public String getS88() {
        return S88;
    }

    public void setS88(String S88) {
        this.S88 = S88;
    }

    /**
     * Returns 0 when the reply had no S98 key, since Gson leaves an int field at its Java default,
     * so a fee of 0 and a missing fee look the same here. A non-numeric value in the reply makes
     * Gson's parse fail rather than yielding 0.
     */
    public int getS98() {
        return S98;
    }

    public void setS98(int S98) {
        this.S98 = S98;
    }
}
