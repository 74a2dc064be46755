/*
 * Holds four separate name strings, name1 to name4, each null until set; ModeDevice keeps one of
 * these as its lightName.
 */
package com.velrifen.jiaweishi.model;

import java.io.Serializable;

public class LightName implements Serializable {
    /**
     * Numbering starts at 1, as with ign1 to ign4 in Ignore.
     */
    private String name1;
    private String name2;
    private String name3;
    private String name4;

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getName3() {
        return name3;
    }

    public void setName3(String name3) {
        this.name3 = name3;
    }

    public String getName4() {
        return name4;
    }

    public void setName4(String name4) {
        this.name4 = name4;
    }
}
