/*
 * Builds a new CassinoHumanController for each context it receives; the factory holds no state of
 * its own.
 */
package org.fenrenex.games.card.cassino.human;

import org.fenrenex.game.controller.Controller;
import org.fenrenex.game.controller.client.ControllerContext;
import org.fenrenex.game.controller.client.ControllerFactory;

public class CassinoHumanControllerFactory implements ControllerFactory {

  @Override
  public Controller createController(ControllerContext context) {
    return new CassinoHumanController(context);
  }

}
