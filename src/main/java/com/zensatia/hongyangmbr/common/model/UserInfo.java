/*
 * Member profile model. Gson maps the server's JSON keys onto its fields, Parceler moves it
 * between Android components, and a few helpers turn raw strings into display values. Every scalar
 * except isActive is kept as a string, including points, balance and dates, and is parsed or
 * formatted only on the way out. Fields are package-private so the parcel reader and writer in
 * this package can set them directly.
 */
package com.zensatia.hongyangmbr.common.model;

import com.google.gson.annotations.SerializedName;
import com.zensatia.hongyangmbr.main.address.model.AddressInfo;
import com.lib.util.FormatterUtil;
import com.lib.util.ParseUtil;
import com.lib.util.ValidUtil;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class UserInfo {

    /**
     * Gson accepts either uid or user_id for this field.
     */
    @SerializedName(value = "uid", alternate = "user_id")
    String userId;
    /**
     * Also accepts the JSON key name, which is separate from member_name, the key mapped to the
     * name field below.
     */
    @SerializedName(value = "username", alternate = "name")
    String username;
    @SerializedName("user_group")
    String userGroup;
    @SerializedName("user_level")
    String userLevel;
    @SerializedName("member_contact_code")
    String contactCode;
    @SerializedName("member_contact")
    String contactNumber;
    @SerializedName("member_name")
    String name;
    @SerializedName("member_email")
    String email;
    @SerializedName("member_ic")
    String nric;
    @SerializedName("member_gender")
    String gender;
    @SerializedName("member_dob")
    String dob;
    @SerializedName("member_religion")
    String religion;
    @SerializedName("profile_img")
    String profileImg;
    @SerializedName("member_code")
    String memberCode;
    @SerializedName("member_barcode")
    String barcode;
    @SerializedName("cardno")
    String cardNo;
    @SerializedName("member_expiry_date")
    String expiredDate;
    @SerializedName("member_join_date")
    String joinedDate;
    /**
     * Points and balance arrive as strings and become numbers only inside the display-format
     * getters.
     */
    @SerializedName("total_point")
    String points;
    @SerializedName("cash_value")
    String balance;
    /**
     * Integer flag: isActive() treats exactly 1 as active and any other value, including the
     * default 0, as inactive.
     */
    @SerializedName("isactive")
    int isActive;
    /**
     * Nested object that the parcel wrapper writes and reads through the AddressInfo wrapper.
     */
    @SerializedName(value = "address_info")
    AddressInfo addressInfo;

    /**
     * Required by the parcel reader, which builds an empty user and then assigns each field.
     */
    @ParcelConstructor
    public UserInfo() {
    }

    /**
     * Argument order differs from the parcel field order; only the parcel wrapper fixes that
     * order.
     */
    public UserInfo(String userId, String username, String userGroup, String userLevel, String contactCode, String contactNumber, String name, String email, String nric,
                    String gender, String dob, String religion, String profileImg, String memberCode, String barcode, String cardNo, String expiredDate, String joinedDate,
                    String points, String balance, int isActive, AddressInfo addressInfo) {
        this.userId = userId;
        this.username = username;
        this.userGroup = userGroup;
        this.userLevel = userLevel;
        this.contactCode = contactCode;
        this.contactNumber = contactNumber;
        this.name = name;
        this.email = email;
        this.nric = nric;
        this.gender = gender;
        this.dob = dob;
        this.religion = religion;
        this.profileImg = profileImg;
        this.memberCode = memberCode;
        this.barcode = barcode;
        this.cardNo = cardNo;
        this.expiredDate = expiredDate;
        this.joinedDate = joinedDate;
        this.points = points;
        this.balance = balance;
        this.isActive = isActive;
        this.addressInfo = addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setContactCode(String contactCode) {
        this.contactCode = contactCode;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setJoinedDate(String joinedDate) {
        this.joinedDate = joinedDate;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNric(String nric) {
        this.nric = nric;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getContactCode() {
        return contactCode;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getNric() {
        return nric;
    }

    public String getGender() {
        return gender;
    }

    public String getDob() {
        return dob;
    }

    public String getReligion() {
        return religion;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public String getJoinedDate() {
        return joinedDate;
    }

    public String getPoints() {
        return points;
    }

    public String getBalance() {
        return balance;
    }

    public int getIsActive() {
        return isActive;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    /**
     * Matches only the exact lowercase "f"; "F", "female" and an empty value all give false.
     */
    public boolean isGenderFemale() {
        return !ValidUtil.isEmpty(gender) && gender.equals("f");
    }

    public String getExpiredDateEmptyFormat() {
        return ValidUtil.getStringWithEmptyValueTrim(expiredDate);
    }

    /**
     * Parses the stored string with ParseUtil.parseDouble and formats it with FormatterUtil's
     * optional-decimal format; balance below follows the same path.
     */
    public String getPointsDisplayFormat() {
        return FormatterUtil.getDecimalFormatWithDecimalOptional(ParseUtil.parseDouble(points));
    }

    public String getBalanceDisplayFormat() {
        return FormatterUtil.getDecimalFormatWithDecimalOptional(ParseUtil.parseDouble(balance));
    }

    /**
     * When ValidUtil.isEmpty reports the barcode empty, this returns a fixed string of twelve
     * zeros; any other value is returned as stored.
     */
    public String getBarcodeDisplayFormat() {
        if (ValidUtil.isEmpty(barcode)) {
            return "000000000000";
        } else {
            return barcode;
        }
    }

    /**
     * Boolean view of the int flag, alongside getIsActive, which returns the raw value.
     */
    public boolean isActive() {
        return isActive == 1;
    }

}
