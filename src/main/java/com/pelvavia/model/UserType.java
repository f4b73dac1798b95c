package com.pelvavia.model;

/**
 * Access level of the current user, from login and membership state.
 */
public enum UserType {
    ANONYMOUS, // user who are not logged in
    BASIC, // user who are logged in but are not paid members
    EXPIRED, // user who are logged in and are expired paid members
    PAID // user who are logged in and are paid members
}
