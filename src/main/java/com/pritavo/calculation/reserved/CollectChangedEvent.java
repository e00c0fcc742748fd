package com.pritavo.calculation.reserved;

/**
 * Collect state of one formula set changed. source tells who posted it: 0 the library, 1 the collect
 * list, which skips its own events.
 */
public class CollectChangedEvent {
    public final int formulaId;
    public final int collect;
    public final int source;

    /**
     * collect is the new state. The collect list ignores events whose source is 1.
     */
    public CollectChangedEvent(int formulaId, int collect, int source) {
        this.formulaId = formulaId;
        this.collect = collect;
        this.source = source;
    }
}
