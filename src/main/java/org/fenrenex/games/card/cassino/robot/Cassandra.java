package org.fenrenex.games.card.cassino.robot;

import java.util.ArrayList;
import java.util.List;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.card.Suit;
import org.fenrenex.game.move.Move;
import org.fenrenex.game.robot.Robot;
import org.fenrenex.games.card.cassino.CassinoModel;
import org.fenrenex.games.card.cassino.CassinoRules;
import org.fenrenex.games.card.cassino.CassinoStack;
import org.fenrenex.games.card.cassino.move.Build;
import org.fenrenex.games.card.cassino.move.Drop;
import org.fenrenex.games.card.cassino.move.Take;

/**
 * A greedy robot that scores every legal take, build or drop for each hand card and plays the
 * highest.
 */
public class Cassandra implements Robot
{
	private static final boolean DEBUG = false;

	private final CassinoModel model;

	private final int mySeat;

	private final CassinoRules rules;

	private Move bestMove;

	private int bestScore;

	public Cassandra(CassinoModel model, int mySeat)
	{
		this.model = model;
		this.mySeat = mySeat;
		this.rules = new CassinoRules(model);
	}

	@Override
	public Move getMove()
	{
		// Both fields are reset on every call, and MIN_VALUE lets the first legal move win. Ties
		// keep the earlier move, because tryMove needs a strictly higher score.
		bestMove = null;
		bestScore = Integer.MIN_VALUE;
		Cards cards = model.getCards(mySeat);
		int count = cards.size();
		for (int handCardIndex = 0; handCardIndex<count; handCardIndex++)
		{
			Card card = cards.get(handCardIndex);
			// A card is only dropped when no take or build with it is legal.
			if (!tryMoves(card, handCardIndex, new ArrayList<Integer>(), 0, null))
			{
				tryMove(new Drop(card, handCardIndex), 0);
			}
		}
		// This is null when no move was legal, for example with an empty hand.
		return bestMove;
	}

	/**
	 * Recursively discover all possible moves (takes and builds) and try them out. Stacks from
	 * the eighth on are only tried on their own, and at most 5 stacks join one move.
	 * 
	 * @param card the hand card for the moves
	 * @param handIndex the index of the hand card
	 * @param frozen the table stacks already chosen
	 * @param stackIndex the table stack index we are trying
	 * @param frozenFace the frozen build face
	 */
	private boolean tryMoves(Card card, int handIndex, List<Integer> frozen, int stackIndex, Face frozenFace)
	{
		if (stackIndex >= model.getTableStackCount())
		{
			return false;
		}

		// adding to frozen stacks?
		if (stackIndex >= 7 && frozen.size()>0 || frozen.size() >= 5)
		{
			return false;
		}

		boolean someSuccess = false;

		// try without this stack; its outcome does not count for this call
		List<Integer> nextFrozen = new ArrayList<Integer>(frozen);
		tryMoves(card, handIndex, nextFrozen, stackIndex + 1, frozenFace);

		// try adding this stack to frozen stacks
		CassinoStack stack = model.getTableStack(stackIndex);
		Face buildFace = frozenFace;
		if (stack.isBuild())
		{
			// check that this stack if compatible with previous stacks in this move
			if (buildFace == null)
			{
				// the first build stack in this move
				buildFace = stack.getFace();
			}
			else if (stack.getFace() != buildFace)
			{
				// incompatible with other stacks
				return false;
			}
		}
		// tryMoves never changes the list it is given, so nextFrozen is still exactly frozen plus
		// stackIndex when the moves below are built.
		nextFrozen = new ArrayList<Integer>(frozen);
		nextFrozen.add(stackIndex);
		someSuccess |= tryMoves(card, handIndex, nextFrozen, stackIndex + 1, buildFace);
		int owner = stack.getOwner();
		// Only this stack's owner counts. A stack owned by another seat earns 70, and a negative
		// owner earns nothing.
		int bonus = owner >= 0 && owner != mySeat ? 70 : 0;
		// discover take move with these frozen stacks
		someSuccess |= tryMove(new Take(card, handIndex, nextFrozen), bonus);
		// discover build moves with these frozen stacks
		for (Face face : rules.getPossibleBuilds(card, nextFrozen))
		{
			someSuccess |= tryMove(new Build(card, handIndex, face, nextFrozen), 0);
		}
		return someSuccess;
	}

	/**
	 * Try to handle the move and assess the score. If the score is the best, remember it.
	 * 
	 * @param move the move under review
	 * @param scoreBonus tactical bonus (like taking a stack owned by another player)
	 * @return true if the move is legal
	 */
	private boolean tryMove(Move move, int scoreBonus)
	{
		if (!move.handle(mySeat, rules).isSuccessful())
		{
			// not a legal move
			return false;
		}
		int score = scoreMove(move) + scoreBonus;
		if (score>bestScore)
		{
			bestScore = score;
			bestMove = move;
		}
		return true;
	}

	/**
	 * Delegates to submethods which depend on the move type for scoring
	 */
	private int scoreMove(Move move)
	{
		if (move instanceof Drop)
		{
			return scoreDrop((Drop) move);
		}
		else if (move instanceof Build)
		{
			return scoreBuild((Build) move);
		}
		else if (move instanceof Take)
		{
			return scoreTake((Take) move);
		}
		// Only Drop, Build and Take are created in this class.
		throw new RuntimeException("Cannot score " + move);
	}

	private int scoreDrop(Drop drop)
	{
		// The score is negative so the least valuable card is dropped first: a plain card costs
		// 10, an ace 100.
		return -getCardScore(drop.getHandCard());
	}

	private int scoreBuild(Build build)
	{
		// The score is halved with integer division, so table cards worth 10 plus a hand ace worth
		// 100 give 55.
		return (scoreTableStacks(build.getTableStacks()) + getCardScore(build.getHandCard())) / 2;
	}

	private int scoreTake(Take take)
	{
		// penalty for taking with a face card once the stock is empty
		Face face = take.getHandCard().getFace();
		int riskFactor = model.getStockCount()==0 && (face==Face.KING || face==Face.QUEEN || face==Face.JACK) ? 20 : 0;
		// For example, an ace stack (100) taken with a spade (20) scores 120, less 20 if the hand
		// card is a face card and the stock is empty.
		return scoreTableStacks(take.getTableStacks()) + getCardScore(take.getHandCard()) - riskFactor;
	}

	private int scoreTableStacks(List<Integer> tableStacks)
	{
		int score = 0;
		for (int stackIndex : tableStacks)
		{
			score += getCardScores(model.getTableStack(stackIndex).getCards());
		}
		return score;
	}

	private int getCardScores(Cards cards)
	{
		int sum = 0;
		for (Card card : cards)
		{
			sum += getCardScore(card);
		}
		return sum;
	}

	private int getCardScore(Card card)
	{
		// Order matters: the fixed single-card values are checked before the face and suit rules,
		// and ace before spade, so an ace of spades scores 100.
		if (card.equals(Card._TD))
		{
			// ten of diamonds scores highest
			return 200;
		}
		if (card.equals(Card._2S))
		{
			return 90;
		}
		if (card.getFace()==Face.ACE)
		{
			return 100;
		}
		if (card.getSuit()==Suit.SPADES)
		{
			return 20;
		}
		return 10;
	}

	@Override
	public void dispose()
	{
	}
}
