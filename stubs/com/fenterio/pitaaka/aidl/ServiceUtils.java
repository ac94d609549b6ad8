package com.fenterio.pitaaka.aidl;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Champaka's client helper (Champaka is another app, not rebuilt here):
 * each do_ method opens Champaka's screen by an intent to Champaka's package.
 */
public class ServiceUtils {
    public static final String DOWNLOAD_CHAMPAKA = "com.fenterio.pitaaka";
    public static final String EXTRA_CARD_ID = "cardid";
    private final Context context;

    public ServiceUtils(Context context) {
        this.context = context;
    }

    public void do_register() {
        context.startActivity(screen("REGISTER"));
    }

    public void do_carddetail(long cardId) {
        context.startActivity(screen("CARD_DETAIL").putExtra(EXTRA_CARD_ID, cardId));
    }

    public void do_listMembership() {
        context.startActivity(screen("LIST_MEMBERSHIP"));
    }

    private static Intent screen(String name) {
        return new Intent(DOWNLOAD_CHAMPAKA + ".action." + name).setPackage(DOWNLOAD_CHAMPAKA);
    }
}
