/*
 * Holds one seat's hand in its own per-seat part, separate from the public model, which carries
 * only that hand's size.
 */
package org.fenrenex.games.card.cassino;

import org.fenrenex.card.Cards;
import org.fenrenex.game.model.PrivateModelImpl;

public class CassinoPrivateModel extends PrivateModelImpl
{
    private static final long serialVersionUID = -7275879077976694003L;

    private Cards cards;

    public CassinoPrivateModel(CassinoVariant variant)
    {
        this.cards = new Cards();
    }

    public CassinoPrivateModel()
    {
    }

    public Cards getCards()
    {
        return cards;
    }

}
