package com.example.idcardwallet.tradingapp;

import java.util.List;

/**
 * One answer of the app data: the apps to promote on exit and the flags that switch prompts on.
 */
public class AppManageData {
    private final List<String> trending_Apps;
    private final Flags flags;

    public AppManageData(List<String> trending_Apps, Flags flags) {
        this.trending_Apps = trending_Apps;
        this.flags = flags;
    }

    /**
     * Store package names.
     */
    public List<String> getTrending_Apps() {
        return trending_Apps;
    }

    public Flags getFlags() {
        return flags;
    }

    public static class Flags {
        private final Flag show_rate;

        public Flags(Flag show_rate) {
            this.show_rate = show_rate;
        }

        public Flag getShow_rate() {
            return show_rate;
        }
    }

    public static class Flag {
        private final int value;

        public Flag(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
