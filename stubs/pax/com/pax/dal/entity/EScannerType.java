// Stand-in for com.pax.dal.entity.EScannerType (PAX NeptuneLite DAL): which scanner to use.
package com.pax.dal.entity;

public enum EScannerType {
    FRONT, REAR
}
