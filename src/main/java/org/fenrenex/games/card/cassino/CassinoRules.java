/*
 * Validates the moves of a three-seat Cassino game against the current CassinoModel and computes
 * the end-of-round scores. moveBuild and moveTake both run checkBuildAndTakePrereqs first, then
 * reduce the chosen table stacks to a list of faces. The recursive verifyValidPartition then
 * checks that those faces split into groups each summing to the target rank. moveDrop only allows
 * a trail when the seat owns no table stack. canTake and getPossibleBuilds reuse the move checks
 * for the current player. The model can be swapped through changeGameModel, and every check reads
 * whichever model is current at call time.
 */
package org.fenrenex.games.card.cassino;

import java.util.ArrayList;
import java.util.List;

import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.game.Rules;
import org.fenrenex.game.model.GameModel;
import org.fenrenex.game.move.MoveFailed;
import org.fenrenex.game.move.MoveResult;
import org.fenrenex.game.move.MoveSucceeded;
import org.fenrenex.game.viewer.GameModelChangeAware;
import org.fenrenex.games.card.cassino.move.CassinoMoveHandler;

/**
 * Holds no game state of its own beyond the model reference, so each answer depends only on the
 * model when called.
 */
public class CassinoRules implements Rules, CassinoMoveHandler, GameModelChangeAware {
    private static final boolean DEBUG = false;

    /**
     * Also used as the loop bound in calcScores and as the variant's seat count.
     */
    public static final int SEAT_COUNT = 3;

    public static final int MATCH_SCORE = 21;

    /**
     * Replaced by changeGameModel; all validation reads the table and hands from here.
     */
    private CassinoModel model;

    public CassinoRules(CassinoModel model) {
        this.model = model;
    }

    /**
     * Checks are ordered: prerequisites, then the player must keep a card of the target face, then
     * the target must be a numbered face, the stacks must partition, no other build may be
     * abandoned, and no duplicate build may remain.
     */
    @Override
    public MoveResult moveBuild(int playerSeat, Card buildCard, int buildCardIndex, Face targetFace,
            List<Integer> stackIndexes) {
        MoveResult result = checkBuildAndTakePrereqs(playerSeat, buildCard, buildCardIndex, stackIndexes);
        if (!result.isSuccessful())
            return result;
        // The player must hold a card of the target face, besides the played one, to capture the
        // build later.
        if (isLastFace(model.getCards(playerSeat), buildCardIndex, targetFace))
            return new MoveFailed("You have no card with face " + targetFace);

        // The played card's face, as opposed to targetFace, the value the new build will be worth.
        Face buildFace = buildCard.getFace();
        int targetRank = getRank(targetFace);
        // Kings, queens and jacks have rank -1 in this scheme and can never be a build target.
        if (targetRank == -1) {
            return new MoveFailed("Cannot build with face");
        }
        if (!verifyValidBuildPartition(targetRank, stackIndexes, buildFace)) {
            return new MoveFailed("no valid partition found for " + buildFace);
        }
        // Playing the last card of a face is refused when the seat still owns a build of that face
        // that this move does not absorb.
        if (isLastFace(model.getCards(playerSeat), buildCardIndex, buildFace)) {
            if (hasBuild(playerSeat, buildFace, stackIndexes)) {
                return new MoveFailed("Cannot abandon build");
            }
        }
        // A build of the target face owned by this seat outside the chosen stacks would leave two
        // builds of one value.
        if (hasBuild(playerSeat, targetFace, stackIndexes)) {
            return new MoveFailed("Cannot build duplicate build");
        }
        return MoveResult.SUCCESS;
    }

    /**
     * Court cards are captured by face match only; numbered cards must partition the chosen stacks
     * into groups of their rank.
     */
    @Override
    public MoveResult moveTake(int playerSeat, Card card, int cardIndex, List<Integer> stackIndexes) {
        MoveResult result = checkBuildAndTakePrereqs(playerSeat, card, cardIndex, stackIndexes);
        if (!result.isSuccessful())
            return result;
        Face face = card.getFace();
        int takeRank = getRank(face);
        if (takeRank == -1) {
            return canTakeFace(stackIndexes, face);
        }
        // No hand card is passed, so only the table stacks are partitioned; e.g. a 7 taking stacks
        // [3, 4, 7] skips the 7 and checks [3, 4] as one group.
        if (!verifyValidTakePartition(takeRank, stackIndexes, null)) {
            return new MoveFailed("no valid partition found for " + face);
        }
        if (isLastFace(model.getCards(playerSeat), cardIndex, face)) {
            if (hasBuild(playerSeat, face, stackIndexes)) {
                return new MoveFailed("Cannot abandon build");
            }
        }
        return MoveResult.SUCCESS;
    }

    /**
     * Returns true when no card other than the one at cardIndex has the face; an empty hand or a
     * one-card hand also yields true.
     */
    private boolean isLastFace(Cards hand, int cardIndex, Face face) {
        for (int i = 0, cnt = hand.size(); i < cnt; i++) {
            if (i != cardIndex && hand.get(i).getFace() == face)
                return false;
        }
        return true;
    }

    /**
     * Stacks listed in stackIndexes are ignored because the current move consumes them.
     */
    private boolean hasBuild(int playerSeat, Face buildFace, List<Integer> stackIndexes) {
        List<CassinoStack> stacks = model.getTableStacks();
        for (int i = 0, cnt = stacks.size(); i < cnt; i++) {
            CassinoStack stack = stacks.get(i);
            if (stack.getOwner() == playerSeat && stack.getFace() == buildFace) {
                if (!stackIndexes.contains(i)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The player and card are checked before the stack indexes, and the indexes are bounds-checked
     * here because later steps call getTableStack with them.
     */
    private MoveResult checkBuildAndTakePrereqs(int playerSeat, Card card, int cardIndex,
            List<Integer> stackIndexes) {
        MoveResult result = checkPlayerCard(playerSeat, card, cardIndex);
        if (!result.isSuccessful()) {
            return result;
        }
        result = checkForAbandonedBuild(playerSeat, card, stackIndexes);
        if (!result.isSuccessful())
            return result;
        if (stackIndexes.isEmpty()) {
            return new MoveFailed("table stacks missing");
        }
        int tableStackCount = model.getTableStackCount();
        for (int stackIndex : stackIndexes) {
            if (stackIndex < 0 || stackIndex >= tableStackCount) {
                return new MoveFailed("illegal stack index: " + stackIndex + ", count=" + tableStackCount);
            }
        }
        return MoveResult.SUCCESS;
    }

    /**
     * Ace counts 1 and court cards -1, so any sum check against a court card fails; other faces
     * use their own rank.
     */
    public final static int getRank(Face face) {
        if (face == Face.ACE) {
            return 1;
        }
        if (face == Face.KING)
            return -1;
        if (face == Face.QUEEN)
            return -1;
        if (face == Face.JACK)
            return -1;
        return face.getRank();
    }

    /**
     * A court card may capture exactly one stack, and only one of the same face.
     */
    private MoveResult canTakeFace(List<Integer> stackIndexes, Face face) {
        if (stackIndexes.size() != 1) {
            return new MoveFailed("Only one face card can be captured");
        }
        int targetIndex = stackIndexes.get(0);
        CassinoStack target = model.getTableStack(targetIndex);
        if (target.getFace() != face) {
            return new MoveFailed("Face mismatch: " + target.getFace() + " != " + face);
        }
        return MoveResult.SUCCESS;
    }

    /**
     * Stacks already worth the target rank are skipped. A build stack must be single and, together
     * with the played card, must reach the target; e.g. target 9, single build of 5 plus a played
     * 4 gives partition [4, 5], which sums to 9.
     */
    private boolean verifyValidBuildPartition(int targetRank, List<Integer> stackIndexes, Face useFace) {
        if (stackIndexes.isEmpty())
            return false;
        final List<Face> partition = new ArrayList<>();
        for (Integer stackIndex : stackIndexes) {
            CassinoStack stack = model.getTableStack(stackIndex);
            if (stack.getFace().getRank() == targetRank)
                continue;
            if (stack.isBuild()) {
                if (!stack.isSingle())
                    return false;
                if (useFace == null)
                    return false;
                if (getRank(stack.getFace()) + getRank(useFace) != targetRank)
                    return false;
                partition.add(useFace);
                // The played card can be combined into only one build, so a second build stack
                // then fails.
                useFace = null;
            }
            partition.add(stack.getFace());
        }
        // A played card not used by a build joins the partition unless it alone equals the target.
        if (useFace != null && useFace.getRank() != targetRank) {
            partition.add(useFace);
        }

        // When all chosen stacks already match the target there is nothing left to group.
        if (partition.isEmpty())
            return true;
        return verifyValidPartition(targetRank, targetRank, partition);
    }

    /**
     * Any build whose face rank differs from the take rank rejects the take, since builds cannot
     * be split.
     */
    private boolean verifyValidTakePartition(int targetRank, List<Integer> stackIndexes, Face useFace) {
        if (stackIndexes.isEmpty())
            return false;
        final List<Face> partition = new ArrayList<>();
        for (Integer stackIndex : stackIndexes) {
            CassinoStack stack = model.getTableStack(stackIndex);
            if (getRank(stack.getFace()) == targetRank)
                continue;
            if (stack.isBuild())
                return false;
            partition.add(stack.getFace());
        }
        if (useFace != null && useFace.getRank() != targetRank) {
            partition.add(useFace);
        }

        if (partition.isEmpty())
            return true;
        return verifyValidPartition(targetRank, targetRank, partition);
    }

    /**
     * Fills one group of remaining size maxRank card by card, backtracking when a choice fails;
     * when a group reaches exactly zero a new group of targetRank starts. E.g. target 8 with [5,
     * 3, 2, 6]: 5 then 3 closes a group, then 2 then 6 closes another, so true.
     */
    static boolean verifyValidPartition(int targetRank, int maxRank, List<Face> partition) {
        if (maxRank == 0) {
            // one group is complete, start a new group with the remaining cards
            if (partition.isEmpty())
                return true;
            return verifyValidPartition(targetRank, targetRank, partition);
        }
        List<Face> tail = new ArrayList<>(partition);
        for (Face target : partition) {
            int rank = getRank(target);
            // A court card in the partition makes every split impossible.
            if (rank < 0)
                return false;
            if (rank <= maxRank) {
                // The face is taken out of the working copy for the deeper call and put back if
                // that branch fails.
                tail.remove(target);
                if (verifyValidPartition(targetRank, maxRank - rank, tail)) {
                    return true;
                }
                tail.add(target);
            }
        }
        return false;
    }

    /**
     * Trailing has no stack checks; only the card check and the ownership rule apply.
     */
    @Override
    public MoveResult moveDrop(int playerSeat, Card trailCard, int trailCardIndex) {
        MoveResult result = checkPlayerCard(playerSeat, trailCard, trailCardIndex);
        if (!result.isSuccessful()) {
            return result;
        }
        if (hasOwnedBuild(playerSeat)) {
            return new MoveFailed("Cannot trail card when owning a build");
        }
        return result;
    }

    /**
     * Same ownership test as moveDrop, without checking a particular card.
     */
    public boolean canDrop(int playerSeat) {
        return !hasOwnedBuild(playerSeat);
    }

    /**
     * Ownership alone counts here; the stack's size and face are not examined.
     */
    private boolean hasOwnedBuild(int playerSeat) {
        int stackCount = model.getTableStackCount();
        for (int i = 0; i < stackCount; i++) {
            CassinoStack stack = model.getTableStack(i);
            if (stack.getOwner() == playerSeat) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks at owned multi-card stacks not taking part in the move whose face equals the played
     * card's face, and fails if the hand does not contain that face.
     */
    private MoveResult checkForAbandonedBuild(int playerSeat, Card card, List<Integer> stackIndexes) {
        int stackCount = model.getTableStackCount();
        for (int i = 0; i < stackCount; i++) {
            if (stackIndexes != null && stackIndexes.contains(i))
                continue;
            CassinoStack stack = model.getTableStack(i);
            if (stack.getOwner() == playerSeat) {
                Face face = stack.getFace();
                if (stack.getCards().size() > 1 && face == card.getFace()) {
                    Cards hand = model.getCards(playerSeat);
                    if (!hand.containsFace(face)) {
                        return new MoveFailed("Cannot drop last face capable of taking build " + stack);
                    }
                }
            }
        }
        return MoveResult.SUCCESS;
    }

    /**
     * The index must match the card's position as found by indexOf, so a stale index from the
     * client is rejected.
     */
    private MoveResult checkPlayerCard(int playerSeat, Card card, int index) {
        if (playerSeat != model.getCurrentPlayer()) {
            return new MoveFailed("illegal player: " + playerSeat + ", expected: " + model.getCurrentPlayer());
        }
        Cards cards = model.getCards(playerSeat);
        int actualIndex = cards.indexOf(card);
        if (actualIndex < 0) {
            return new MoveFailed("Not your card: " + card);
        }
        if (actualIndex != index) {
            return new MoveFailed("Illegal index: " + index + " != " + actualIndex);
        }
        return MoveSucceeded.SUCCESS;
    }

    /**
     * Throws ClassCastException if the model is not a CassinoModel.
     */
    @Override
    public void changeGameModel(GameModel model) {
        this.model = (CassinoModel) model;
    }

    /**
     * Base score is aces plus 2 for the ten of diamonds, 1 for the two of spades and 1 per sweep;
     * then 3 for most cards and 1 for most spades go only to a strict single leader. E.g. cards
     * 20, 20, 12: seat 0 leads, seat 1 ties and clears the award, so no one gets the 3.
     */
    public void calcScores(ScoreSheet[] scoreSheets) {
        int maxCards = 0;
        int maxSpades = 0;
        // seats that earn the most-cards and most-spades bonuses, -1 on a tie
        int awardCardPoint = -1;
        int awardSpadesPoint = -1;
        for (int s = 0; s < SEAT_COUNT; s++) {
            ScoreSheet scoreSheet = scoreSheets[s];
            int cards = scoreSheet.getCards();
            // A tie with the current maximum cancels the award; a later higher count can still
            // claim it.
            if (cards == maxCards) {
                awardCardPoint = -1;
            } else if (cards > maxCards) {
                awardCardPoint = s;
                maxCards = cards;
            }
            int spades = scoreSheet.getSpades();
            if (spades == maxSpades) {
                awardSpadesPoint = -1;
            } else if (spades > maxSpades) {
                awardSpadesPoint = s;
                maxSpades = spades;
            }
            int scorePoints = scoreSheet.getAces();
            if (scoreSheet.isTenOfDiamonds()) {
                scorePoints += 2;
            }
            if (scoreSheet.isTwoOfSpades()) {
                scorePoints++;
            }
            scorePoints += scoreSheet.getSweepCount();
            // Overwrites any earlier score on the sheet rather than adding to it.
            scoreSheet.setScore(scorePoints);
        }
        if (awardCardPoint >= 0) {
            scoreSheets[awardCardPoint].setMostCards(true);
            scoreSheets[awardCardPoint].setScore(scoreSheets[awardCardPoint].getScore() + 3);
        }
        if (awardSpadesPoint >= 0) {
            scoreSheets[awardSpadesPoint].setMostSpades(true);
            scoreSheets[awardSpadesPoint].setScore(scoreSheets[awardSpadesPoint].getScore() + 1);
        }
    }

    /**
     * The index passed is the card's position in the current hand; a card not in the hand gives -1
     * and fails the card check.
     */
    public boolean canTake(Card card, List<Integer> stacks) {
        int currentPlayer = model.getCurrentPlayer();
        return moveTake(currentPlayer, card, model.getCards(currentPlayer).indexOf(card), stacks).isSuccessful();
    }

    /**
     * Tries each distinct face among the other hand cards as a build target and keeps the faces
     * for which moveBuild succeeds.
     */
    public List<Face> getPossibleBuilds(Card playerCard, List<Integer> stackIndexes) {
        List<Face> buildableFaces = new ArrayList<>();
        int currentPlayer = model.getCurrentPlayer();
        Cards cards = new Cards(model.getCards(currentPlayer));
        int index = cards.indexOf(playerCard);
        // Removing the played card means a face is offered only if another card of it remains in
        // hand.
        cards.remove(playerCard);
        for (Card card : cards) {
            Face face = card.getFace();
            if (buildableFaces.contains(face))
                continue;
            MoveResult result = moveBuild(currentPlayer, playerCard, index, face, stackIndexes);
            if (result.isSuccessful()) {
                buildableFaces.add(face);
            }

        }
        return buildableFaces;
    }

}
