// Stand-in for the fineboost YiFan auth SDK's YFUser: a YiFan user and the social account it was made for.
package com.fineboost.auth.m;

public class YFUser {
    private final String userid;
    private final SType stype;
    private final String saccount;
    private final String countryCode;
    private final String bundleid;

    public YFUser(String userid, SType stype, String saccount, String countryCode, String bundleid) {
        this.userid = userid;
        this.stype = stype;
        this.saccount = saccount;
        this.countryCode = countryCode;
        this.bundleid = bundleid;
    }

    public String getUserid() {
        return userid;
    }

    public SType getStype() {
        return stype;
    }

    public String getSaccount() {
        return saccount;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getBundleid() {
        return bundleid;
    }

    // No profile is known for these accounts: empty name and icon.
    public String getUserName() {
        return "";
    }

    public String getUserIcon() {
        return "";
    }

    @Override
    public String toString() {
        return "YFUser{" + userid + ", " + stype + ", " + saccount + ", " + countryCode + "}";
    }
}
