package com.zensatia.hongyangmbr.main.signup.model;

import com.zensatia.hongyangmbr.common.model.IdValue;
import com.zensatia.hongyangmbr.common.request.MainRequest;

/**
 * Values collected by the sign-up steps, held by SignUpFragment until the member_register call.
 */
public class SignUpInfo {

    private String contactCode;
    private String contactNumber;
    private String name;
    private String email;
    private String nric;
    private String cardNo;
    private String dob;
    private String religion;
    private String gender;
    private String address1;
    private String address2;
    private String city;
    private String postcode;
    private String state;
    private IdValue country;

    public void setContactCode(String contactCode) {
        this.contactCode = contactCode;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNric(String nric) {
        this.nric = nric;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCountry(IdValue country) {
        this.country = country;
    }

    /**
     * Copies every collected value into the given builder and returns that same builder. The
     * country is sent as its id, or null when none was picked.
     */
    public MainRequest.MainRequestBuilder getSignUpInfoBuilder(MainRequest.MainRequestBuilder builder) {
        return builder
                .contactCode(contactCode)
                .contactNumber(contactNumber)
                .name(name)
                .email(email)
                .nric(nric)
                .cardNo(cardNo)
                .dob(dob)
                .religion(religion)
                .gender(gender)
                .address1(address1)
                .address2(address2)
                .city(city)
                .postcode(postcode)
                .state(state)
                .countryId(country != null ? country.getId() : null);
    }
}
