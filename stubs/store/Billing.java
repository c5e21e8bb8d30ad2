package store;

/**
 * Stand-in for the app store's billing: nothing can be bought here, so premium stays unpaid. Only a
 * test's own call to setPaidForTest marks it paid.
 */
public class Billing {

    private static boolean paid;

    /** Asks the store whether premium is paid: as a purchase, and as a look-up of what is owned. */
    public static boolean isPremiumPaid() {
        return paid;
    }

    public static void setPaidForTest(boolean premiumPaid) {
        paid = premiumPaid;
    }
}
