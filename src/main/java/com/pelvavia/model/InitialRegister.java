package com.pelvavia.model;

/**
 * The details the first-launch registration dialogs collect: kept in shared preferences as JSON
 * and sent as the "info" object of the user-verification request.
 */
public class InitialRegister {

    private String name;
    private String email;
    private String country;
    private String phone;

    public InitialRegister(String name, String email, String country, String phone) {
        this.name = name;
        this.email = email;
        this.country = country;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getCountry() {
        return country;
    }

    public String getPhone() {
        return phone;
    }
}
