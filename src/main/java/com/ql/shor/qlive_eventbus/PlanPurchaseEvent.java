package com.ql.shor.qlive_eventbus;

/**
 * Posted after an expert plan was bought; subscribers mark every row with this plan id as
 * purchased. The id is a public field because subscribers read it directly.
 */
public class PlanPurchaseEvent {

    public String planId;

    private PlanPurchaseEvent(String planId) {
        this.planId = planId;
    }

    /**
     * Each call makes a new event; the name follows the other bus messages.
     */
    public static PlanPurchaseEvent getInstance(String planId) {
        return new PlanPurchaseEvent(planId);
    }
}
