/*
 * Holds the shuffled stock, apart from the public model, which carries only the stock's size as
 * copied there by CassinoGame.
 */
package org.fenrenex.games.card.cassino;

import org.fenrenex.card.Cards;
import org.fenrenex.game.model.HiddenModelImpl;

public class CassinoHiddenModel extends HiddenModelImpl
{
    private static final long serialVersionUID = -3107547214816585149L;

    private Cards stock;

    public CassinoHiddenModel(CassinoVariant variant)
    {
        this.stock = new Cards();
    }

    public CassinoHiddenModel()
    {
    }

    public Cards getStock()
    {
        return stock;
    }
}
