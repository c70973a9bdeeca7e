/*
 * Identifies the single Cassino variant and ties its seat count to CassinoRules.SEAT_COUNT.
 */
package org.fenrenex.games.card.cassino;

import org.fenrenex.game.GameVariant;

public enum CassinoVariant implements GameVariant {
    CASSINO;
    
    @Override
    public long getVariantId() {
        // The ordinal is shifted into bits 16 and up and added to a fixed base, so CASSINO,
        // ordinal 0, yields the base value itself.
        return (ordinal() << 16) + 8218770725234802688L;
    }
    
    @Override
    public int getSeatCount() {
        return CassinoRules.SEAT_COUNT;
    }
}
