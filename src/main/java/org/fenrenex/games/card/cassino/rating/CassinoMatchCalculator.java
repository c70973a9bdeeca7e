/*
 * Turns a cassino model into a CassinoMatchResult that is built from the match scores rather than
 * the current game's scores.
 */
package org.fenrenex.games.card.cassino.rating;

import org.fenrenex.game.rating.ContestResult;
import org.fenrenex.game.rating.ResultCalculator;
import org.fenrenex.games.card.cassino.CassinoModel;

public class CassinoMatchCalculator implements ResultCalculator<CassinoModel>
{
	@Override
	public ContestResult calculateResult(CassinoModel model)
	{
		return new CassinoMatchResult(model);
	}
}
