package com.norvarel.open.manager;

/**
 * The device's identifiers. No vendor identifier service exists here, so the OAID stays empty.
 */
public class JFIdentifierManager {

    private static final JFIdentifierManager INSTANCE = new JFIdentifierManager();

    private String oaid = "";

    public static JFIdentifierManager getInstance() {
        return INSTANCE;
    }

    public String getOaid() {
        return oaid;
    }
}
