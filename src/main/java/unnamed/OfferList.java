/*
 * Builds a list of Grand Exchange offers from a Buffer2 and sorts it in place using the shared
 * static comparators. The constructor reads, in order, an int header, a one-byte flag and an int
 * count. It then reads count GrandExchangeOffer2 records from the same buffer, passing each the
 * flag and header. The sort methods use Collections.sort, which is stable, and apply
 * Collections.reverseOrder when descending order is requested.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.runelite.rs.api.RSGrandExchangeEvents;

public class OfferList implements RSGrandExchangeEvents {
    static final int magicValue = 24624;
    public static Comparator priceComparator;
    /**
     * Orders offers by their createdTime products, as OfferAgeSorter does.
     */
    public static Comparator ageComparator = new OfferAgeSorter();
    public static Comparator quantityComparator;
    public static Comparator stateComparator;
    /**
     * Filled once by the constructor; the sort methods only reorder it in place.
     */
    public final List offers;

    static {
		new OfferWorldComparator2();
		quantityComparator = new UnitPriceComparator();
		priceComparator = new OfferNameComparator();
		stateComparator = new TotalQuantityComparator();
	}

    public void sortOffers(Comparator comparator, boolean ascending) {
        if (ascending) {
            Collections.sort(this.offers, comparator);
        } else {
            Collections.sort(this.offers, Collections.reverseOrder(comparator));
        }

    }

    /**
     * When ascending is true and check equals -1442786301, the method returns without sorting. A
     * descending sort always runs.
     */
    public void sortOffersChecked(Comparator comparator, boolean ascending, int check) {
        try {
            if (ascending) {
                if (check == -1442786301) {
                    return;
                }

                Collections.sort(this.offers, comparator);
            } else {
                Collections.sort(this.offers, Collections.reverseOrder(comparator));
            }

        } catch (RuntimeException e) {
            throw WrappedRuntimeException.wrap(e, "ov.aq(" + ')');
        }
    }

    public void sortOffersByOrder(Comparator comparator, boolean ascending) {
        if (ascending) {
            Collections.sort(this.offers, comparator);
        } else {
            Collections.sort(this.offers, Collections.reverseOrder(comparator));
        }

    }

    public void sortOffersWith(Comparator comparator, boolean ascending) {
        if (ascending) {
            Collections.sort(this.offers, comparator);
        } else {
            Collections.sort(this.offers, Collections.reverseOrder(comparator));
        }

    }

    public OfferList(Buffer2 buffer, boolean unused) {
        int header = buffer.readInt(-1735052186);
        int flag = 0;
        // Only a byte value of exactly 1 sets the flag; any other value leaves it 0.
        if ((buffer.readUnsignedByte(1448630488) == 1 ? 1 : 0) != 0) {
            flag = 1;
        }

        int count = buffer.readInt(-1742349988);
        // A negative count is rejected before the list is allocated. A count of 0 yields an empty
        // list.
        if (count < 0) {
            throw new IllegalArgumentException();
        }

        this.offers = new ArrayList();

        for (int i = 0; i < count; ++i) {
            // Each offer consumes its bytes from the shared buffer in turn, so the records must
            // follow the count contiguously.
            this.offers.add(new GrandExchangeOffer2(buffer, (byte) flag, header));
        }

    }
}
