// Stand-in for com.pax.dal.IDAL (PAX NeptuneLite DAL): the terminal's device access layer.
package com.pax.dal;

import com.pax.dal.entity.EScannerType;

public interface IDAL {
    IPrinter getPrinter();

    IScanner getScanner(EScannerType type);
}
