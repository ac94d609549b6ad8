package com.fenterio.pitaaka.aidl;

/**
 * Stand-in for a member's card as Champaka's service hands it over (Champaka is another app, not rebuilt here).
 */
public class Card {
    private final String id;
    private final String co_cnumber;
    private final String co_name;
    private final String frontcard;

    public Card(String id, String co_cnumber, String co_name, String frontcard) {
        this.id = id;
        this.co_cnumber = co_cnumber;
        this.co_name = co_name;
        this.frontcard = frontcard;
    }

    public String getId() {
        return id;
    }

    public String getCo_cnumber() {
        return co_cnumber;
    }

    public String getCo_name() {
        return co_name;
    }

    public String getFrontcard() {
        return frontcard;
    }
}
