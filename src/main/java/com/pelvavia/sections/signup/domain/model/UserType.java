/*
 * Lists four user types: anonymous, basic, expired and paid.
 */
package com.pelvavia.sections.signup.domain.model;

public enum UserType{
    ANONYMOUS,
    BASIC,
    EXPIRED,
    PAID
}
