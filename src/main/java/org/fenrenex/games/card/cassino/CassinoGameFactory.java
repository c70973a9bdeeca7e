/*
 * Creates Cassino games and their models, and picks the result calculator for a lifecycle stage.
 * createModel assembles one hidden part, one public part and one private part per seat, all built
 * for the CASSINO variant, and createGame wraps that model.
 */
package org.fenrenex.games.card.cassino;

import org.fenrenex.game.GameFactory;
import org.fenrenex.game.lifecycle.Stage;
import org.fenrenex.game.option.GameOptions;
import org.fenrenex.game.rating.ResultCalculator;
import org.fenrenex.games.card.cassino.rating.CassinoGameCalculator;
import org.fenrenex.games.card.cassino.rating.CassinoMatchCalculator;

public class CassinoGameFactory implements
        GameFactory<CassinoGame, CassinoModel>
{
    @Override
    public CassinoGame createGame(CassinoModel model)
    {
        return new CassinoGame(model);
    }

    @Override
    public CassinoModel createModel(GameOptions gameOptions)
    {
        CassinoHiddenModel hiddenModel = new CassinoHiddenModel(
                CassinoVariant.CASSINO);
        CassinoPublicModel publicModel = new CassinoPublicModel(
                CassinoVariant.CASSINO);

        // There is one private model per seat, indexed by seat number, each holding that seat's
        // hand.
        CassinoPrivateModel[] privateModels = new CassinoPrivateModel[CassinoRules.SEAT_COUNT];
        for (int seat = 0; seat < CassinoRules.SEAT_COUNT; seat++)
        {
            privateModels[seat] = new CassinoPrivateModel(
                    CassinoVariant.CASSINO);
        }

        return new CassinoModel(hiddenModel, publicModel, privateModels);
    }

    @Override
    public ResultCalculator<CassinoModel> createResultCalculator(Stage stage)
    {
        // The GAME and MATCH stages get their own calculators. Any other stage falls through to
        // null.
        switch (stage)
        {
            case GAME:
                return new CassinoGameCalculator();
            case MATCH:
                return new CassinoMatchCalculator();
        }

        return null;
    }

}
