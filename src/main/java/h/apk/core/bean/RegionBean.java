/*
 * Holds the decoded reply of the regional agent screen, which mixes plain strings, two lists of
 * text lines and three lists of agents. Each entry of S12 and S13 holds one text under S12JH or
 * S13JH, while each entry of Province, City and County holds only a name. S24 comes with six
 * companions, S24ED1 to S24ED6, sent as separate flat keys rather than a nested list. Absent keys
 * leave their fields null, and each list keeps the order of its array in the reply.
 */
package h.apk.core.bean;

import java.util.List;

/**
 * Reply of the regional agent screen: its texts, the task and profit lists S12 and S13, and the
 * agents by level (Province, City, County).
 */
public class RegionBean extends HttpData {

    /**
     * Keys S1 to S5, S9, S10 and S18 have no field here, so any value sent under them is not kept.
     */
    private String S6;
    private String S7;
    private String S8;
    private String S11;
    /**
     * An array must arrive under this key: a plain string or an object cannot be bound to a list,
     * and decoding fails on it rather than skipping it.
     */
    private List<S12Bean> S12;
    private List<S13Bean> S13;
    private String S14;
    private String S15;
    private String S16;
    private String S17;
    private String S19;
    private String S20;
    private String S21;
    private String S22;
    private String S23;
    private String S24;
    /**
     * These are six fixed fields, so a seventh value under S24ED7 would be dropped, and when fewer
     * are sent the rest stay null.
     */
    private String S24ED1;
    private String S24ED2;
    private String S24ED3;
    private String S24ED4;
    private String S24ED5;
    private String S24ED6;
    /**
     * The field names are capitalised to match the keys Province, City and County exactly; a
     * lower-case field name would not be filled from these keys.
     */
    private List<ProvinceBean> Province;
    private List<CityBean> City;
    private List<CountyBean> County;

    public String getS6() {
        return S6;
    }

    public void setS6(String S6) {
        this.S6 = S6;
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

    public String getS11() {
        return S11;
    }

    public void setS11(String S11) {
        this.S11 = S11;
    }

    public List<S12Bean> getS12() {
        return S12;
    }

    public void setS12(List<S12Bean> S12) {
        this.S12 = S12;
    }

    public List<S13Bean> getS13() {
        return S13;
    }

    public void setS13(List<S13Bean> S13) {
        this.S13 = S13;
    }

    public String getS14() {
        return S14;
    }

    public void setS14(String S14) {
        this.S14 = S14;
    }

    public String getS15() {
        return S15;
    }

    public void setS15(String S15) {
        this.S15 = S15;
    }

    public String getS16() {
        return S16;
    }

    public void setS16(String S16) {
        this.S16 = S16;
    }

    public String getS17() {
        return S17;
    }

    public void setS17(String S17) {
        this.S17 = S17;
    }

    public String getS19() {
        return S19;
    }

    public void setS19(String S19) {
        this.S19 = S19;
    }

    public String getS20() {
        return S20;
    }

    public void setS20(String S20) {
        this.S20 = S20;
    }

    public String getS21() {
        return S21;
    }

    public void setS21(String S21) {
        this.S21 = S21;
    }

    public String getS22() {
        return S22;
    }

    public void setS22(String S22) {
        this.S22 = S22;
    }

    public String getS23() {
        return S23;
    }

    public void setS23(String S23) {
        this.S23 = S23;
    }

    public String getS24() {
        return S24;
    }

    public void setS24(String S24) {
        this.S24 = S24;
    }

    public String getS24ED1() {
        return S24ED1;
    }

    public void setS24ED1(String S24ED1) {
        this.S24ED1 = S24ED1;
    }

    public String getS24ED2() {
        return S24ED2;
    }

    public void setS24ED2(String S24ED2) {
        this.S24ED2 = S24ED2;
    }

    public String getS24ED3() {
        return S24ED3;
    }

    public void setS24ED3(String S24ED3) {
        this.S24ED3 = S24ED3;
    }

    public String getS24ED4() {
        return S24ED4;
    }

    public void setS24ED4(String S24ED4) {
        this.S24ED4 = S24ED4;
    }

    public String getS24ED5() {
        return S24ED5;
    }

    public void setS24ED5(String S24ED5) {
        this.S24ED5 = S24ED5;
    }

    public String getS24ED6() {
        return S24ED6;
    }

    public void setS24ED6(String S24ED6) {
        this.S24ED6 = S24ED6;
    }

    public List<ProvinceBean> getProvince() {
        return Province;
    }

    public void setProvince(List<ProvinceBean> Province) {
        this.Province = Province;
    }

    public List<CityBean> getCity() {
        return City;
    }

    public void setCity(List<CityBean> City) {
        this.City = City;
    }

    public List<CountyBean> getCounty() {
        return County;
    }

    public void setCounty(List<CountyBean> County) {
        this.County = County;
    }

    /**
     * One task line, its text in S12JH.
     */
    public static class S12Bean {

        /**
         * S12JH is a key inside each task entry, not at the top level of the reply.
         */
        private String S12JH;

        public String getS12JH() {
            return S12JH;
        }

        public void setS12JH(String S12JH) {
            this.S12JH = S12JH;
        }
    }

    /**
     * One profit line, its text in S13JH.
     */
    public static class S13Bean {

        /**
         * Like S12JH, this stays null for an entry that lacks the key, so an entry can be present
         * with no text.
         */
        private String S13JH;

        public String getS13JH() {
            return S13JH;
        }

        public void setS13JH(String S13JH) {
            this.S13JH = S13JH;
        }
    }

    /**
     * One province agent, shown by name.
     */
    public static class ProvinceBean {

        /**
         * The lower-case key "name" is read inside each entry. The three agent classes share this
         * shape but stay separate types, so each level's list is typed by its own class and they
         * are not interchangeable.
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One city agent, shown by name.
     */
    public static class CityBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One county agent, shown by name.
     */
    public static class CountyBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
