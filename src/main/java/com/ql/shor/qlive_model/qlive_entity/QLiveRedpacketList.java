/*
 * Holds the two kinds of packet a user can pick to send: gift packets, each bundling a list of
 * items with icon and count, and gold packets, each with gold figures and a count. The two lists
 * are set and returned whole, without a copy, and are read apart from each other.
 */
package com.ql.shor.qlive_model.qlive_entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of /api/luckymoney/packageList: the gift and gold packets a user can send.
 */
public class QLiveRedpacketList implements Serializable {

    private List<GiftBean> gift;
    private List<GoldBean> gold;

    public List<GiftBean> getGift() {
        return gift;
    }

    public List<GoldBean> getGold() {
        return gold;
    }

    public void setGift(List<GiftBean> gift) {
        this.gift = gift;
    }

    public void setGold(List<GoldBean> gold) {
        this.gold = gold;
    }

    /**
     * A gift packet: an amount kept as text and the items it holds. The id field and its getter
     * sit above the other fields.
     */
    public static class GiftBean implements Serializable {

        /** Sent back as lm_id when this packet is sent. */
        private String id;

        public String getId() {
            return id;
        }

        private String amount;
        /**
         * Each item gives an icon and how many of it the packet holds, e.g. two items with counts
         * 3 and 1 give four objects in all.
         */
        private List<ItemsBean> items;

        public String getAmount() {
            return amount;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean implements Serializable {

            private String icon;
            private int item_count;

            public String getIcon() {
                return icon;
            }

            public int getItem_count() {
                return item_count;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setItem_count(int item_count) {
                this.item_count = item_count;
            }
        }
    }

    /**
     * Unlike GiftBean, a gold packet has no item list; gold_amount and item_count are ints while
     * amount stays text and must be parsed before any arithmetic.
     */
    public static class GoldBean implements Serializable {

        /** Sent back as lm_id when this packet is sent. */
        private String id;

        public String getId() {
            return id;
        }

        private int gold_amount;
        private int item_count;
        private String amount;

        public int getGold_amount() {
            return gold_amount;
        }

        public int getItem_count() {
            return item_count;
        }

        public String getAmount() {
            return amount;
        }

        public void setGold_amount(int gold_amount) {
            this.gold_amount = gold_amount;
        }

        public void setItem_count(int item_count) {
            this.item_count = item_count;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
