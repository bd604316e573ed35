/*
 * Maps the reply for the user's own match-making profile: Gson binds "JH" to jh, each profile key
 * to the String field of the same spelling, and the profile's "JHXC" array to a list of photo
 * slots. Values and their labels arrive as pairs of keys, such as S8 with S8S, and sit side by
 * side with no link between them beyond the names. Code and msg come from HttpData; nothing in
 * these classes parses, checks or converts a value.
 */
package h.apk.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the user's own match-making profile, sent as the only entry of the "JH" list.
 */
public class MarryMineBean extends HttpData {

    /**
     * A missing "JH" leaves this null and an empty one gives an empty list, so a reader of the
     * single profile at index 0 must guard against both.
     */
    @SerializedName("JH")
    private List<JhBean> jh;

    /**
     * Returns the parsed list without a copy, so removing entries from it changes the bean.
     */
    public List<JhBean> getJh() {
        return jh;
    }

    /**
     * Replaces the whole profile list by reference; during parsing Gson fills the field directly
     * and never calls this setter.
     */
    public void setJh(List<JhBean> jh) {
        this.jh = jh;
    }

    /**
     * Profile fields. A key ending in S (S8S, S9S, ...) is the label shown next to the value of the
     * key without it (S8, S9, ...); both are separate keys.
     */
    public static class JhBean {

        /**
         * The numbering has gaps (no S3, S6, S10, S11, S18, S31 or S33), and Gson drops keys that
         * have no field, so those values never reach the bean even when the server sends them.
         */
        private String S1;
        private String S2;
        private String S4;
        /**
         * The two keys of a pair are parsed independently, so either one can be present while the
         * other is null.
         */
        private String S4S;
        private String S5;
        private String S7;
        private String S8;
        private String S8S;
        private String S9;
        private String S9S;
        private String S12;
        private String S12S;
        private String S13;
        private String S13S;
        private String S14;
        private String S14S;
        private String S15;
        private String S15S;
        private String S16;
        private String S16S;
        private String S17;
        private String S17S;
        private String S19;
        private String S19S;
        private String S20;
        private String S20S;
        /**
         * S19 to S24 each pair with a label key, as S12 to S17 do; S18 has neither field, so both
         * its value and its label key are dropped.
         */
        private String S21;
        private String S21S;
        private String S22;
        private String S22S;
        private String S23;
        private String S23S;
        private String S24;
        /**
         * From S25 on, the keys come without an S-suffixed label key, unlike S19 to S24 just
         * above.
         */
        private String S24S;
        private String S25;
        private String S26;
        private String S27;
        private String S28;
        private String S29;
        private String S30;
        private String S32;
        private String S34;
        private String S35;
        private String S36;
        private String S37;
        /**
         * S37 and S38 appear only in this bean; the profile bean seen by others, MarryDetailBean,
         * stops at S36.
         */
        private String S38;
        /**
         * The screen reads the first four entries by index, so the server sends four, empty ones
         * included.
         */
        @SerializedName("JHXC")
        private List<JhxcBean> jhxc;

        /**
         * Accessors keep and return references with no copy or check, and Gson writes the fields
         * directly, so code added to a setter would not run while a reply is parsed.
         */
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

        public String getS4() {
            return S4;
        }

        public void setS4(String S4) {
            this.S4 = S4;
        }

        public String getS4S() {
            return S4S;
        }

        public void setS4S(String S4S) {
            this.S4S = S4S;
        }

        public String getS5() {
            return S5;
        }

        public void setS5(String S5) {
            this.S5 = S5;
        }

        public String getS7() {
            return S7;
        }

        public void setS7(String S7) {
            this.S7 = S7;
        }

        public String getS8() {
            return S8;
        }

        public void setS8(String S8) {
            this.S8 = S8;
        }

        /**
         * Returns the label that goes with S8; null when the reply carries the value but not its
         * label key.
         */
        public String getS8S() {
            return S8S;
        }

        public void setS8S(String S8S) {
            this.S8S = S8S;
        }

        public String getS9() {
            return S9;
        }

        public void setS9(String S9) {
            this.S9 = S9;
        }

        public String getS9S() {
            return S9S;
        }

        public void setS9S(String S9S) {
            this.S9S = S9S;
        }

        public String getS12() {
            return S12;
        }

        public void setS12(String S12) {
            this.S12 = S12;
        }

        public String getS12S() {
            return S12S;
        }

        public void setS12S(String S12S) {
            this.S12S = S12S;
        }

        public String getS13() {
            return S13;
        }

        public void setS13(String S13) {
            this.S13 = S13;
        }

        public String getS13S() {
            return S13S;
        }

        public void setS13S(String S13S) {
            this.S13S = S13S;
        }

        public String getS14() {
            return S14;
        }

        public void setS14(String S14) {
            this.S14 = S14;
        }

        public String getS14S() {
            return S14S;
        }

        public void setS14S(String S14S) {
            this.S14S = S14S;
        }

        public String getS15() {
            return S15;
        }

        public void setS15(String S15) {
            this.S15 = S15;
        }

        public String getS15S() {
            return S15S;
        }

        public void setS15S(String S15S) {
            this.S15S = S15S;
        }

        public String getS16() {
            return S16;
        }

        public void setS16(String S16) {
            this.S16 = S16;
        }

        public String getS16S() {
            return S16S;
        }

        public void setS16S(String S16S) {
            this.S16S = S16S;
        }

        public String getS17() {
            return S17;
        }

        public void setS17(String S17) {
            this.S17 = S17;
        }

        public String getS17S() {
            return S17S;
        }

        public void setS17S(String S17S) {
            this.S17S = S17S;
        }

        public String getS19() {
            return S19;
        }

        public void setS19(String S19) {
            this.S19 = S19;
        }

        public String getS19S() {
            return S19S;
        }

        public void setS19S(String S19S) {
            this.S19S = S19S;
        }

        public String getS20() {
            return S20;
        }

        public void setS20(String S20) {
            this.S20 = S20;
        }

        public String getS20S() {
            return S20S;
        }

        public void setS20S(String S20S) {
            this.S20S = S20S;
        }

        public String getS21() {
            return S21;
        }

        public void setS21(String S21) {
            this.S21 = S21;
        }

        public String getS21S() {
            return S21S;
        }

        public void setS21S(String S21S) {
            this.S21S = S21S;
        }

        public String getS22() {
            return S22;
        }

        public void setS22(String S22) {
            this.S22 = S22;
        }

        public String getS22S() {
            return S22S;
        }

        public void setS22S(String S22S) {
            this.S22S = S22S;
        }

        public String getS23() {
            return S23;
        }

        public void setS23(String S23) {
            this.S23 = S23;
        }

        public String getS23S() {
            return S23S;
        }

        public void setS23S(String S23S) {
            this.S23S = S23S;
        }

        public String getS24() {
            return S24;
        }

        public void setS24(String S24) {
            this.S24 = S24;
        }

        public String getS24S() {
            return S24S;
        }

        public void setS24S(String S24S) {
            this.S24S = S24S;
        }

        public String getS25() {
            return S25;
        }

        public void setS25(String S25) {
            this.S25 = S25;
        }

        public String getS26() {
            return S26;
        }

        public void setS26(String S26) {
            this.S26 = S26;
        }

        public String getS27() {
            return S27;
        }

        public void setS27(String S27) {
            this.S27 = S27;
        }

        public String getS28() {
            return S28;
        }

        public void setS28(String S28) {
            this.S28 = S28;
        }

        public String getS29() {
            return S29;
        }

        public void setS29(String S29) {
            this.S29 = S29;
        }

        public String getS30() {
            return S30;
        }

        public void setS30(String S30) {
            this.S30 = S30;
        }

        public String getS32() {
            return S32;
        }

        public void setS32(String S32) {
            this.S32 = S32;
        }

        public String getS34() {
            return S34;
        }

        public void setS34(String S34) {
            this.S34 = S34;
        }

        public String getS35() {
            return S35;
        }

        public void setS35(String S35) {
            this.S35 = S35;
        }

        public String getS36() {
            return S36;
        }

        public void setS36(String S36) {
            this.S36 = S36;
        }

        public String getS37() {
            return S37;
        }

        public void setS37(String S37) {
            this.S37 = S37;
        }

        public String getS38() {
            return S38;
        }

        public void setS38(String S38) {
            this.S38 = S38;
        }

        /**
         * Reading index 0 to 3 throws IndexOutOfBoundsException if fewer than four slots were
         * sent, and a NullPointerException if "JHXC" was absent, since the list is then null.
         */
        public List<JhxcBean> getJhxc() {
            return jhxc;
        }

        /**
         * Keeps the given list itself, so a list of fewer than four slots set here breaks the
         * four-index reading just as a short reply would.
         */
        public void setJhxc(List<JhxcBean> jhxc) {
            this.jhxc = jhxc;
        }

        /**
         * One photo slot; XC2 is its address, empty when the slot is free.
         */
        public static class JhxcBean {

            /**
             * An empty string marks a free slot, while null marks a missing key; a test that uses
             * only equals("") treats a missing key as a filled slot.
             */
            private String XC2;

            /**
             * Returns the address unchanged, empty string included; nothing here trims it or
             * checks that it is a URL.
             */
            public String getXC2() {
                return XC2;
            }

            public void setXC2(String XC2) {
                this.XC2 = XC2;
            }
        }
    }
}
