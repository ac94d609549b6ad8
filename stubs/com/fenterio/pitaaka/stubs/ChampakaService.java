package com.fenterio.pitaaka.stubs;

import com.fenterio.pitaaka.aidl.Card;
import com.fenterio.pitaaka.aidl.IService;
import com.fenterio.pitaaka.aidl.SysNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Champaka's service (Champaka is another app, not rebuilt here): a registered flag,
 * and cards and notifications per institution, kept in memory.
 */
public class ChampakaService extends IService.Stub {
    public boolean registered;
    public final Map<Integer, List<Card>> cards = new HashMap<>();
    public final Map<Integer, List<SysNotification>> notifications = new HashMap<>();

    @Override
    public boolean isRegistered() {
        return registered;
    }

    @Override
    public List<Card> getCard(int instid) {
        return new ArrayList<>(cards.getOrDefault(instid, Collections.emptyList()));
    }

    @Override
    public List<SysNotification> getNotification(int instid) {
        return new ArrayList<>(notifications.getOrDefault(instid, Collections.emptyList()));
    }
}
