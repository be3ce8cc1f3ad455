package com.sydabex.fashiondisco.stub;

/**
 * Stand-in for an outside payment service (no real payment provider is wired in).
 * It always answers "not paid"; only tests may set {@link #paid} to make it answer "paid".
 * Nothing in the app's main code sets it.
 */
public class BillingService {

    public static boolean paid = false;

    /** Asks for a payment of amount (won); true when it was paid. */
    public static boolean pay(int amount) {
        return paid;
    }
}
