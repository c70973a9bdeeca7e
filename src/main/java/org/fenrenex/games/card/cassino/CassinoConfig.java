/*
 * Supplies the Cassino game's setup to the surrounding framework: its identity and variant, the
 * rating calculators, and factories for games, human controllers and robots. Each create method
 * builds new objects on every call, so nothing is shared between the things it returns.
 */
package org.fenrenex.games.card.cassino;

import java.util.ArrayList;
import java.util.List;

import org.fenrenex.game.GameFactory;
import org.fenrenex.game.GameVariant;
import org.fenrenex.game.PlayerInfo;
import org.fenrenex.game.config.AbstractGameConfig;
import org.fenrenex.game.controller.client.ControllerFactory;
import org.fenrenex.game.rating.AvgGamePoints;
import org.fenrenex.game.rating.AvgHandDuplicatePct;
import org.fenrenex.game.rating.AvgMatchDuplicatePct;
import org.fenrenex.game.rating.AvgMatchPosition;
import org.fenrenex.game.rating.MatchWinStreak;
import org.fenrenex.game.rating.RatingCalculator;
import org.fenrenex.game.rating.TotalMatchesWon;
import org.fenrenex.game.robot.RobotRegister;
import org.fenrenex.game.viewer.Viewer;
import org.fenrenex.game.viewer.ViewerFactory;
import org.fenrenex.games.card.cassino.human.CassinoHumanControllerFactory;
import org.fenrenex.games.card.cassino.rating.AceCount;
import org.fenrenex.games.card.cassino.rating.GoodTenRating;
import org.fenrenex.games.card.cassino.rating.GoodTwoRating;
import org.fenrenex.games.card.cassino.rating.LastCaptureRating;
import org.fenrenex.games.card.cassino.rating.MostCardsRating;
import org.fenrenex.games.card.cassino.rating.MostSpadesRating;
import org.fenrenex.games.card.cassino.rating.SweepCountRating;
import org.fenrenex.games.card.cassino.robot.Cassandra;
import org.fenrenex.util.SoftwareVersion;

public class CassinoConfig extends AbstractGameConfig
{

    public CassinoConfig(SoftwareVersion version)
    {
        super("cassino", version, CassinoVariant.CASSINO);
    }

    /**
     * Builds the rating list in a fixed order. The tournament flag only adds the two
     * duplicate-percentage calculators; every other calculator is added in both cases.
     */
    @Override
    public List<RatingCalculator> createRatingCalculators(
            GameVariant gameVariant, boolean tournament)
    {
        List<RatingCalculator> result = new ArrayList<RatingCalculator>();

        // rating ids are fixed per calculator
        result.add(new TotalMatchesWon(gameVariant, 1));
        
        // Ids do not follow list order: the streak uses 4 while average points uses 2. An id must
        // therefore be looked up, not inferred from list position.
        result.add(new MatchWinStreak(gameVariant, 4));
        
        // rndStart is shared. It also goes to both duplicate calculators below, which take their
        // own second values of 1000 and 100 instead of rndLength.
        int rndLength = 500;
        int rndStart = 10;
        result.add(new AvgGamePoints(gameVariant, 2, rndLength, rndStart));

        // Every calculator carries its own id, so leaving out ids 5 and 6 outside tournaments does
        // not shift ids 7 to 14 that follow.
        if (tournament)
        {
            result.add(new AvgHandDuplicatePct(gameVariant, 5, 1000,
                    rndStart));
            result.add(new AvgMatchDuplicatePct(gameVariant, 6, 100,
                    rndStart));
        }

        result.add(new SweepCountRating(gameVariant, 7));
        result.add(new MostSpadesRating(gameVariant, 8));
        result.add(new AceCount(gameVariant, 9));
        result.add(new GoodTwoRating(gameVariant, 10));
        result.add(new GoodTenRating(gameVariant, 11));
        result.add(new MostCardsRating(gameVariant, 12));
        result.add(new LastCaptureRating(gameVariant, 13));
        result.add(new AvgMatchPosition(gameVariant, 14));
        
        return result;
    }

    @Override
    public GameFactory<?, ?> createGameFactory()
    {
        return new CassinoGameFactory();
    }

    @Override
    public ControllerFactory createHumanControllerFactory()
    {
        return new CassinoHumanControllerFactory();
    }

    /**
     * Registers a single robot factory. Its viewer is a Cassandra bound to the model and seat, and
     * the player info passed in is ignored.
     */
    @Override
    public RobotRegister<?> createRobotRegister()
    {
        RobotRegister<CassinoModel> result = new RobotRegister<CassinoModel>();

        ViewerFactory<CassinoModel> factory = new ViewerFactory<CassinoModel>()
        {

            @Override
            public Viewer createViewer(CassinoModel model, int seat,
                    PlayerInfo playerInfo)
            {
                return new Cassandra(model, seat);
            }
        };

        result.registerRobotFactory("@Fiona", null, factory, true);

        return result;
    }

}
