/*
 * Makes the controller that plays the seat of a given context.
 */
package org.fenrenex.game.controller.client;

import org.fenrenex.game.controller.Controller;

public interface ControllerFactory {
	Controller createController(ControllerContext context);
}
