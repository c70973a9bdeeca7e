/*
 * Shows a card table view for cassino: hand 0 along the bottom, hands 1 and 2 down the sides, a
 * stock card with a count label, a row of table stacks, and a scoring summary box. Table stacks
 * are kept in the stacks list in left-to-right order, and a stack's list index is the number
 * passed to CassinoRules, the delegate and selectTableStacks. The local player's turn runs from
 * startMove to stopMove: dragDone turns a dropped hand card into a take, build or drop, using the
 * rules and sometimes a choice dialog, and then calls the delegate. The animateMove methods replay
 * moves from any seat by editing stacks and then running an animated relayout.
 */
package org.fenrenex.android.games.cassino;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.fenrenex.android.FenreNexConfig;
import org.fenrenex.android.activity.FenreNexActivity;
import org.fenrenex.android.ad.AdDispenser;
import org.fenrenex.android.card.CardSprite;
import org.fenrenex.android.card.CardTable;
import org.fenrenex.android.card.CardTurnAnimation;
import org.fenrenex.android.card.Deck;
import org.fenrenex.android.card.Hand;
import org.fenrenex.android.paintable.Paintable;
import org.fenrenex.android.paintable.PaintableTextBox;
import org.fenrenex.android.sprite.DrawablePaintable;
import org.fenrenex.android.sprite.FadeAnimation;
import org.fenrenex.android.sprite.LabelSprite;
import org.fenrenex.android.sprite.MoveAnimation;
import org.fenrenex.android.sprite.PaintableSprite;
import org.fenrenex.android.sprite.Sprite;
import org.fenrenex.android.sprite.SpriteListener;
import org.fenrenex.android.sprite.SpriteManager;
import org.fenrenex.android.sprite.TextSprite;
import org.fenrenex.android.util.ResourceLoader;
import org.fenrenex.android.util.ScreenSize;
import org.fenrenex.android.util.Tooltip;
import org.fenrenex.android.view.FenreNexAlertDialog;
import org.fenrenex.card.Card;
import org.fenrenex.card.Cards;
import org.fenrenex.card.Face;
import org.fenrenex.card.Suit;
import org.fenrenex.execute.ThrottledExecutor;
import org.fenrenex.games.card.cassino.CassinoModel;
import org.fenrenex.games.card.cassino.CassinoRules;
import org.fenrenex.games.card.cassino.CassinoStack;
import org.fenrenex.games.card.cassino.human.CassinoViewer;

/**
 * Resources.getDrawable(int) is deprecated on newer Android API levels, and the constructor calls
 * it.
 */
@SuppressWarnings("deprecation")
public class CassinoTable extends CardTable {

	/**
	 * Shows how many cards are left in the stock; setStockCount updates it.
	 */
	private final LabelSprite stockLabel;

	/**
	 * Index i is stack i for the rules, the delegate and selection, so every insertion or removal
	 * must keep this order in step with the model's stacks.
	 */
	private final List<StackRecord> stacks;

	private CassinoViewer.Delegate delegate;

	/**
	 * X of the leftmost stack, computed by layoutTable and read by layoutStack.
	 */
	private int firstStackLeft;

	private final CassinoRules rules;

	/**
	 * True between startMove and stopMove; dragDone ignores drops while it is false.
	 */
	private boolean myMove;
	
	private final PaintableTextBox ruleBox;
	/**
	 * Stays null on small screens, and drawScenery then skips the border.
	 */
	private Drawable ruleBoxBg;
	private Rect ruleBoxBgPadding;
	/**
	 * The area the rule box is centred in, set in onLayout.
	 */
	private int ruleBoxTop;
	private int ruleBoxLeft;
	private int ruleBoxRight;
	private int ruleBoxBottom;

	private final ResourceLoader res;

	/**
	 * Table area between the two side hands and above hand 0, set in onLayout and used by the
	 * stack layout.
	 */
	private int tableLeft;

	private int tableRight;

	private int tableTop;

	private int tableBottom;

	private int tableWidth;

	private int tableHeight;

	/**
	 * Distance between the left edges of adjacent stacks. Only a layout with two or more stacks
	 * updates it, so a single stack uses the previous value, or 0 before any such layout.
	 */
	private int stackDist;
	
	/**
	 * Sprites of one table stack: its cards from bottom to top, a selection marker and a rank
	 * label that is shown only for builds.
	 */
	private class StackRecord {
		public List<CardSprite> cardSprites;

		public Sprite selectionSprite;

		public TextSprite rankSprite;
	}

	/**
	 * Shows a face-down card while the stock has cards and a placeholder once it is empty.
	 */
	private final CardSprite stockSprite;

	/**
	 * One icon instance shared by the selection sprites of all stacks.
	 */
	private final Paintable selectedIcon;

	/**
	 * Clicks go to spriteClicked, which toggles a stack's selection, and finished drags go to
	 * dragDone. A drag start lifts the card above everything with a full shadow, and the remaining
	 * events are ignored.
	 */
	private SpriteListener createSpriteListener() {
		return new SpriteListener() {
			@Override
			public void spriteClicked(Sprite sprite) {
				CassinoTable.this.spriteClicked(sprite);
			}

			@Override
			public void dragStarted(Sprite sprite) {
				// Above the resting stack depths (100 per stack index, plus up to 99), so the
				// dragged card draws on top.
				sprite.setDepth(12000);
				((CardSprite) sprite).setDropShadowAlpha(255);
			}

			@Override
			public void dragged(Sprite sprite, int deltaX, int deltaY) {
				// nothing
			}

			@Override
			public void dragDone(Sprite sprite) {
				CassinoTable.this.dragDone(sprite);
			}

			@Override
			public void dragAborted(Sprite sprite) {
				// nothing
			}

			@Override
			public void renderRequested() {
				// nothing
			}

			@Override
			public void showTooltip(Tooltip tooltip) {
				// nothing
			}
		};
	}

	public void setDelegate(CassinoViewer.Delegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * Seat 0 is the local player's bottom hand, and any other seat sits at a side.
	 */
	protected Hand.Orientation getHandOrientation(int seat) {
		if (seat == 0) {
			return Hand.Orientation.HORIZONTAL;
		} else {
			return Hand.Orientation.VERTICAL;
		}
	}

	public CassinoTable(FenreNexActivity activity, ThrottledExecutor executor,
		CassinoModel model)
	{
		super(activity, executor, CassinoRules.SEAT_COUNT);

		final Resources resources = getResources();

		res = new ResourceLoader(activity);

		final Deck deck = getDeck();

		SpriteManager spriteManager = getSpriteManager();
		spriteManager.subscribeSpriteListener(createSpriteListener());

		// The stock starts as a face-down unknown card.
		stockSprite = new CardSprite(deck, Card.UNKNOWN);
		spriteManager.addSprite(stockSprite);

		stockLabel = new LabelSprite(resources
				.getDrawable(R.drawable.g4a_name_frame)) {
			@Override
			public void calculateSize() {
				super.calculateSize();
				// Fixes the label width to two thirds of a card so that onLayout can centre it on
				// the stock card.
				width = getDeck().getCardWidth() * 2 / 3;
			}
		};
		stockLabel.setText("0");
		stockLabel.setTextSize(resources
			.getDimension(R.dimen.g4a_nameLabelSize));
		spriteManager.addSprite(stockLabel);

		stacks = new ArrayList<StackRecord>();

		selectedIcon = new DrawablePaintable(getResources(), R.drawable.selected);
		
		rules = new CassinoRules(model);
		
		int ruleTextSize = (int) resources.getDimension(R.dimen.rules_text_size);
		ruleBox = new PaintableTextBox(activity, Layout.Alignment.ALIGN_CENTER, ruleTextSize);
		// Builds the scoring summary: the texts come from string resources, while the two special
		// cards and the point values in parentheses are written literally.
		ruleBox.addBoldString(resources.getString(R.string.points_title)+"\n");
		ruleBox.addString(resources.getString(R.string.points_sweep)+"\n");
		ruleBox.addString(resources.getString(R.string.points_most_prefix)+" ");
		ruleBox.addSuit(Suit.SPADES);
		ruleBox.addString(resources.getString(R.string.points_most_suffix)+"\n");
		ruleBox.addString(resources.getString(R.string.points_each_ace)+"\n");
		ruleBox.addString("2");
		ruleBox.addSuit(Suit.SPADES);
		ruleBox.addString(", 10");
		ruleBox.addSuit(Suit.DIAMONDS);
		ruleBox.addString(" (2)\n");
		ruleBox.addString(resources.getString(R.string.points_most_cards)+" (3)");
		
		// Small screens draw the rule text without a border.
		if (res.getScreenSize()!=ScreenSize.SMALL) {
			ruleBoxBg = resources.getDrawable(R.drawable.g4a_simple_border);
			ruleBoxBgPadding = new Rect();
			ruleBoxBg.getPadding(ruleBoxBgPadding);
		}
	}

	
	/**
	 * Swaps the model inside the existing rules object, so later canTake and getPossibleBuilds
	 * checks in dragDone see the new state.
	 */
	public void setModel(CassinoModel model) {
		rules.changeGameModel(model);
	}

	/**
	 * Caps card size so seven cards fit across and two fit down inside the padding. For example,
	 * 800×480 gives widths up to (800-16)/7 = 112 and heights up to (480-12)/2 = 234.
	 */
	private void applyCardSizeHeuristic(int width, int height) {
		int hSpace = 7;
		int vSpace = 2;
		int xPadding = 8;
		int yPadding = 6;
		int maxCardWidth = (width - 2 * xPadding) / hSpace;
		int maxCardHeight = (height - 2 * yPadding) / vSpace;

		getDeck().setMaxSize(getPreferences(), maxCardWidth, maxCardHeight);
	}

	/**
	 * Card size must be applied first because every later measurement reads the deck's width and
	 * height; layoutTable must follow the table bounds that it uses.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
		int bottom)
	{
		final int totalWidth = right - left;
		final int totalHeight = bottom - top;

		applyCardSizeHeuristic(totalWidth, totalHeight);

		Deck deck = getDeck();

		int padding = res.getPixels(2);
		
		FenreNexActivity activity = getActivity();
		
		int bannerHeight;
		// When banners are shown, the side hands start below the banner height.
		if(FenreNexConfig.showBanners(getActivity())) {
			AdDispenser adDispenser = activity.getGameApplication()
					.getAdDispenser();
			bannerHeight = padding + res.getPixels(adDispenser.getBannerFormat()
				.getHeight());
		} else {
			bannerHeight = padding;
		}
		
		int w = deck.getWidth();
		int h = deck.getHeight();

		// Four card widths plus three tenths of one, centred horizontally. For example, w = 100
		// gives 430 pixels, and with left 0 and right 800, playerL = 185 and playerR = 615.
		int playerHandWidth = w * 4 + (w/10 * 3);
		int playerL = (right+left-playerHandWidth)/2;
		int playerR = playerL+playerHandWidth;

		// player hand at the bottom
		{
			int y = bottom - h - padding;
			getHand(0).layout(playerL, y, playerR, y + h, totalWidth,
				totalHeight);
		}
		
		// opponent hands at the left and right
		int handT = bannerHeight;
		// the side hands end a little above the player hand
		int handB = bottom - h - 2 * padding - h/12;
		{
			Hand hand = getHand(1);
			int l = left+padding;
			int r = l + w;
			hand.layout(l, handT, r, handB, totalWidth, totalHeight);
			
			hand = getHand(2);
			r = right - padding;
			l = r - w;
			hand.layout(l, handT, r, handB, totalWidth, totalHeight);
		}
		
		// The left edge lies one padding past the left hand; tableRight is one padding before the
		// right hand's left edge (right - padding - w); the bottom lies one padding above hand 0.
		tableLeft = left + padding + w + padding;
		tableRight = right - w - 2 * padding;
		tableTop = bannerHeight + padding; 
		tableBottom = bottom - h - 2 * padding;
		tableWidth = tableRight-tableLeft;
		tableHeight = tableBottom - tableTop;
		
		{
			// Centres the stock in the gap between the player hand and the right edge, but never
			// closer than padding to the edge. For example, right 800, playerR 615 and w 100 give
			// min(698, 657) = 657.
			int l = Math.min(right - padding - w, (right + playerR - w)/2);
			int t = bottom - (h + padding);

			stockSprite.move(l, t);
			
			// The size must be computed before moving, because centring uses the label width.
			stockLabel.calculateSize();
			stockLabel.move(l + (deck.getWidth() - stockLabel.getWidth()) / 2,
				t + deck.getHeight() - stockLabel.getHeight() - padding);
		}
		
		layoutTable();
		
		// The rule box area fills the lower left, from the bottom of the side hands down to the
		// bottom edge and across to the player hand; its width equals ruleBoxRight because its
		// left is 0.
		ruleBoxLeft = 0;
		ruleBoxRight = playerL;
		ruleBoxTop = handB;
		ruleBoxBottom = bottom;
		
		ruleBox.setSize(ruleBoxRight, ruleBoxBottom-ruleBoxTop);
	}

	private void layoutTable() {
		layoutTable(false, 0);
	}

	/**
	 * Centres the row of stacks in the table width. The gap is capped at 1.2 card widths and
	 * shrinks so stacks overlap when they would not fit. For example, tableWidth 600, w 100 and 3
	 * stacks give a gap of min(250, 120) = 120, a row width of 340 and an origin of tableLeft +
	 * 130. With no stacks nothing moves and firstStackLeft is kept.
	 */
	private void layoutTable(boolean animate, int startOffset) {
		Deck deck = getDeck();

		int origin;
		int size = stacks.size();
		if (size == 0) {
			return;
		} else if (size == 1) {
			origin = (tableRight+tableLeft-deck.getWidth())/2;
		} else {
			stackDist = Math.min((tableWidth - deck.getWidth())
				/ (size - 1), deck.getWidth() + deck.getWidth() / 5);
			
			int stacksWidth = deck.getWidth() + stackDist * (size - 1);
			
			origin = tableLeft + (tableWidth - stacksWidth) / 2;
		}

		firstStackLeft = origin;
		
		for (int stack = 0; stack < size; ++stack) {
			layoutStack(stack, animate, startOffset);
		}
	}

	/**
	 * Fans a stack's cards downward from tableTop at depths 100*stack+i, so later stacks and later
	 * cards draw on top. The rank label goes at +98 and the selection icon at +99, above the
	 * cards.
	 */
	private void layoutStack(int stack, boolean animate, int startOffset) {
		Deck deck = getDeck();

		int h = deck.getHeight(); // height of card sprite
		int w = deck.getWidth(); // width
		int left = firstStackLeft + stack * stackDist;
		int top;

		StackRecord record = stacks.get(stack);

		List<CardSprite> cardSprites = record.cardSprites;

		int cardsInStack = cardSprites.size();
		// A single card is handled apart because the fan spacing below divides by cardsInStack -
		// 1.
		if (cardsInStack == 1) {
			CardSprite sprite = cardSprites.get(0);
			moveSprite(sprite, left, tableTop, 100 * stack, animate, startOffset);
			top = tableTop;
		} else {
			// The fan step is at most a third of a card height and shrinks so the last card still
			// ends inside the table. For example, tableHeight 400, h 150 and 4 cards give
			// min(250/3, 50) = 50.
			int dist = Math.min((tableHeight - h) / (cardsInStack - 1), h / 3);
			
			for (int i = 0; i < cardsInStack; ++i) {
				final int depth = i + 100 * stack;
				int offset = i * dist;
				top = tableTop + offset;
				
				final CardSprite sprite = cardSprites.get(i);
				moveSprite(sprite, left, top, depth, animate, startOffset);
			}
			top = tableTop + (cardsInStack - 1)*dist;
		}
		// top is now the bottom edge of the last card.
		top += h;

		final Sprite selectionSprite = record.selectionSprite;
		final int iconWidth = selectedIcon.getIntrinsicWidth();
		final int iconHeight = selectedIcon.getIntrinsicHeight();

		int selLeft;
		int selTop;
		// When stacks overlap, the icon and label are centred in the visible strip of width
		// stackDist, not the whole card, so they stay over their own stack.
		if (stackDist >= w) {
			selLeft = left + (w - iconWidth) / 2;
		}
		else {
			selLeft = left + (stackDist-iconWidth)/2;
		}
		selTop = tableTop + (h - iconHeight) / 2;
		
		final int baseDepth = 100*stack;
		// Hidden sprites are placed directly rather than animated.
		moveSprite(selectionSprite, selLeft, selTop, baseDepth+99,
			animate && selectionSprite.isEnabled(), startOffset);
		
		TextSprite rankSprite = record.rankSprite;
		int rankX;
		int rankY;
		if (stackDist >= w) {
			rankX = left + w / 2;
		} else {
			rankX = left + stackDist/2;
		}
		// The rank label sits a quarter card above the bottom of the last card.
		rankY = top-h/4;
		// The text size follows the current card width because a relayout may resize cards.
		rankSprite.setTextSize(w/3);
		moveSprite(rankSprite, rankX, rankY, baseDepth+98, animate && rankSprite.isEnabled(), startOffset);
	}

	/**
	 * With animation, the sprite is raised by 10000 so it passes over resting sprites, and the end
	 * runnable restores the final depth and clears the shadow. startOffset delays the start of the
	 * animation.
	 */
	private void moveSprite(Sprite sprite, int x, int y, final int depth, boolean animate, int startOffset) {
		if (animate) {
			final Point from = sprite.getPosition();
			final Point to = new Point(x, y);
			int duration = getMoveDuration(from, to);
			sprite.setDepth(depth+10000);
			MoveAnimation anim = new MoveAnimation(sprite, from, to, duration);
			Runnable endRunnable = new Runnable() {
				@Override
				public void run() {
					sprite.setDepth(depth);
					if (sprite instanceof CardSprite) {
						((CardSprite)sprite).setDropShadowAlpha(0);
					}
				}
			};
			getSpriteManager().scheduleAnimation(anim, endRunnable, startOffset);
		} else {
			sprite.move(x, y);
			sprite.setDepth(depth);
			if (sprite instanceof CardSprite) {
				((CardSprite)sprite).setDropShadowAlpha(0);
			}
		}
	}

	/**
	 * Lets the local hand drag cards; dragDone acts only after this call.
	 */
	public void startMove() {
		myMove = true;
		getHand(0).enableDragging();
	}

	/**
	 * Ends the turn: clears every stack selection and disables dragging.
	 */
	private void stopMove() {
		myMove = false;
		for (StackRecord record : stacks) {
			record.selectionSprite.setEnabled(false);
		}

		getHand(0).disableDragging();
	}

	/**
	 * The selected stacks and the played hand card merge into one new stack, which is appended at
	 * the end of stacks. The rank label is enabled only after the animated layout, so it is placed
	 * without animation while still hidden.
	 */
	public void animateMoveBuild(int seat, CassinoStack stack, Card buildCard, int handIndex, List<Integer> selectedStacks) {
		Hand hand = getHand(seat);
		CardSprite handSprite = hand.getSprite(handIndex);
		// The clone flies to the table while the hand slot is removed by its own animation.
		CardSprite dropSprite = (CardSprite) handSprite.clone();
		
		handSprite.setDropShadowAlpha(0);
		dropSprite.setDropShadowAlpha(255);
		hand.animateDeleteSlot(handIndex, 400, 0);

		final SpriteManager spriteManager = getSpriteManager();
		spriteManager.addSprite(dropSprite);
		
		List<CardSprite> sumSprite = new ArrayList<CardSprite>();
		
		// Removes stacks from the end of the index list, which keeps the remaining indices valid
		// when the list is ascending. The cards are collected in that reverse order, and the hand
		// card is added last, on top.
		for (int i=selectedStacks.size()-1; i>=0; --i) {
			int index = selectedStacks.get(i);
			StackRecord removedStack = stacks.remove(index);
			spriteManager.removeSprite(removedStack.selectionSprite);
			spriteManager.removeSprite(removedStack.rankSprite);
			sumSprite.addAll(removedStack.cardSprites);
		}
		sumSprite.add(dropSprite);
		
		// An opponent's card arrives face down, so it is turned to buildCard while it moves.
		if (dropSprite.getCard().isUnknown()) {
			int duration = getPreferences().getAnimationDuration(100, 800);
			spriteManager.scheduleAnimation(new CardTurnAnimation(dropSprite, buildCard, duration), null, 0);
		} 
				
		StackRecord newStack = new StackRecord();
		newStack.cardSprites = sumSprite;
		addAnnotationSprites(newStack);
		
		int rank = CassinoRules.getRank(stack.getFace());
		TextSprite rankSprite = newStack.rankSprite;
		rankSprite.setText(String.valueOf(rank));
	
		stacks.add(newStack);
		
		layoutTable(true, 0);
		rankSprite.setEnabled(stack.isBuild());
	}

	/**
	 * The taken stacks fly to the point where the played card was (or next to it), and then the
	 * clone fades out and is removed. Once the take animations should be done, the table is laid
	 * out again to close the gaps.
	 */
	public void animateMoveTake(final int seat, Card card, final int handIndex,
		List<Integer> stackIndices)
	{
		final SpriteManager spriteManager = getSpriteManager();
		int duration = getPreferences().getAnimationDuration(200, 1000);
		
		int cardWidth = getDeck().getWidth();

		Hand hand = getHand(seat);
		
		CardSprite handSprite = hand.getSprite(handIndex);
		Point takePoint = handSprite.getPosition();

		CardSprite dropSprite = (CardSprite) handSprite.clone();
		handSprite.setDropShadowAlpha(0);
		hand.animateDeleteSlot(handIndex, duration, 0);
		dropSprite.setDepth(20000);
		spriteManager.addSprite(dropSprite);
		if (dropSprite.getCard().isUnknown()) {
			// A face-down opponent card turns in place, and the target point is shifted half a
			// card toward the middle: rightward for the left-side seat 1, leftward otherwise.
			if (seat == 1) {
				takePoint.x += cardWidth / 2;
			} else {
				takePoint.x -= cardWidth / 2;
			}
			duration = getMoveDuration(dropSprite.getPosition(), takePoint);
			spriteManager.scheduleAnimation(new CardTurnAnimation(dropSprite, card, duration), null, 0);
		}
		// The stacks start moving only after the hand card's turn time; the returned value is when
		// the last of them arrives.
		int animationDuration = animateTakeStacks(stackIndices, duration, takePoint);
		spriteManager.scheduleAnimation(new FadeAnimation(dropSprite, 255, 0, duration), new Runnable() {
			@Override
			public void run() {
				spriteManager.removeSprite(dropSprite);
			}
		}, animationDuration);
		postDelayed(new Runnable() {
			@Override
			public void run() {
				layoutTable(true, 0);
			}
		}, animationDuration);
	}

	/**
	 * Gets two durations from calcDuration, with parameters 800 and 80 for the same distance, and
	 * lets the animation preferences choose between them.
	 */
	public int getMoveDuration(final Point from, final Point to) {
		int slowDuration = MoveAnimation.calcDuration(getContext(), from, to, 800);
		int fastDuration = MoveAnimation.calcDuration(getContext(), from, to, 80);
		
		return getPreferences().getAnimationDuration(slowDuration, fastDuration);
	}
	
	/**
	 * Removes the listed stacks from stacks, working from the end of the list, and drops their
	 * marker and label at once. Each card is animated to takePoint and removed when it arrives.
	 * Returns startOffset plus the longest card duration; if no card moves, duration stays
	 * Integer.MIN_VALUE.
	 */
	private int animateTakeStacks(List<Integer> stackIndices, int startOffset, Point takePoint) {
		final SpriteManager spriteManager = getSpriteManager();
		
		int duration = Integer.MIN_VALUE;
		
		for (int i=stackIndices.size()-1; i>=0; --i) {
			int index = stackIndices.get(i);
			StackRecord stack = stacks.remove(index);
			spriteManager.removeSprite(stack.selectionSprite);
			spriteManager.removeSprite(stack.rankSprite);

			for (final CardSprite cardSprite : stack.cardSprites) {
				// Lifts travelling cards above the resting stacks.
				cardSprite.setDepth(cardSprite.getDepth()+10000);
				Point fromPosition = cardSprite.getPosition();
				int animDuration = getMoveDuration(fromPosition, takePoint);
				duration = Math.max(duration, animDuration);
				spriteManager.scheduleAnimation(new MoveAnimation(cardSprite, fromPosition, takePoint, animDuration),
					new Runnable() {
						@Override
						public void run() {
							spriteManager.removeSprite(cardSprite);
						}
					}, startOffset);
			}
		}
		return startOffset + duration;
	}

	/**
	 * Sends every table stack to the seat's hand, aiming the cards' top-left corners so they land
	 * centred on the hand. No relayout is needed because stacks ends up empty.
	 */
	public void animateTakeRemainingCards(final int seat) {
		int count = stacks.size();
		List<Integer> stackIndices = new ArrayList<Integer>();
		for (int i=0; i<count; ++i) {
			stackIndices.add(i);
		}
		
		Hand hand = getHand(seat);
		
		Point takePoint = new Point(hand.getCenter());
		Deck deck = getDeck();
		takePoint.x -= deck.getWidth()/2 ;
		takePoint.y -= deck.getHeight()/2;
		
		animateTakeStacks(stackIndices, 0, takePoint);
	}

	/**
	 * The card becomes a new single-card stack appended at the end of stacks, and its rank label
	 * stays hidden.
	 */
	public void animateMoveDrop(int seat, final Card card, final int handIndex) {
		Hand hand = getHand(seat);
		CardSprite handSprite = hand.getSprite(handIndex);
		CardSprite dropSprite = (CardSprite) handSprite.clone();
		
		handSprite.setDropShadowAlpha(0);
		dropSprite.setDropShadowAlpha(255);
		
		int duration = getPreferences().getAnimationDuration(200, 1000);
		hand.animateDeleteSlot(handIndex, duration, 0);
		
		final SpriteManager spriteManager = getSpriteManager();
		spriteManager.addSprite(dropSprite);
		
		if (dropSprite.getCard().isUnknown()) {
			spriteManager.scheduleAnimation(new CardTurnAnimation(dropSprite, card, duration), null, 0);
		} 
		
		StackRecord newStack = new StackRecord();
		List<CardSprite> cardSprites = new ArrayList<CardSprite>();
		cardSprites.add(dropSprite);
		
		newStack.cardSprites = cardSprites;
		addAnnotationSprites(newStack);
		stacks.add(newStack);
		
		layoutTable(true, 0);		
	}

	/**
	 * Runs through the table's executor; the stock label is updated after the deal animations are
	 * scheduled.
	 */
	public void animateDealCards(final Cards[] cards, final int stockCount) {
		getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				doAnimateDealCards(cards, stockCount);
				setStockCount(stockCount);
			}

		});
	}

	/**
	 * For each seat i, cards[i] goes into hand i; every card starts as an unknown card at the
	 * stock position.
	 */
	private void doAnimateDealCards(Cards[] cards, int stockCount) {
		for (int seat = 0; seat < cards.length; ++seat) {
			Hand hand = getHand(seat);
			final Cards seatCards = cards[seat];

			int count = seatCards.size();
			Cards unknownCards = new Cards();
			List<Point> fromPoints = new ArrayList<Point>();
			Point stockPos = stockSprite.getPosition();
			for (int i = 0; i < count; ++i) {
				unknownCards.add(Card.UNKNOWN);
				fromPoints.add(stockPos);
			}

			int animationDuration = getPreferences().getAnimationDuration(200, 2000);
			hand.animateInsertCards(unknownCards, fromPoints, seatCards,
				animationDuration, 0);
		}
	}

	/**
	 * Once the count reaches zero, the stock shows a placeholder.
	 */
	public void setStockCount(final int stockCount) {
		stockLabel.setText(String.valueOf(stockCount));
		stockSprite.setCard(stockCount==0 ? Card.PLACEHOLDER : Card.UNKNOWN);
	}

	/**
	 * Rebuilds every stack from the model without animation, discarding all previous stack
	 * sprites.
	 */
	public void setTableStacks(List<CassinoStack> stackCards) {
		SpriteManager spriteManager = getSpriteManager();
		// first, remove existing stacks
		for (StackRecord record : stacks) {
			for (CardSprite sprite: record.cardSprites) {
				spriteManager.removeSprite(sprite);
			}
			spriteManager.removeSprite(record.selectionSprite);
			spriteManager.removeSprite(record.rankSprite);
		}
		stacks.clear();

		Deck deck = getDeck();
		for (CassinoStack stack: stackCards) {
			StackRecord newStack = new StackRecord();
			List<CardSprite> cardSprites = new ArrayList<CardSprite>();
			for (Card card: stack.getCards()) {
				CardSprite sprite = new CardSprite(deck, card);
				spriteManager.addSprite(sprite);
				cardSprites.add(sprite);
			}
			
			newStack.cardSprites = cardSprites;
			addAnnotationSprites(newStack);
			TextSprite rankSprite = newStack.rankSprite;
			rankSprite.setText(String.valueOf(CassinoRules.getRank(stack.getFace())));
			rankSprite.setEnabled(stack.isBuild());
			stacks.add(newStack);
		}
		
		layoutTable();
	}
	
	/**
	 * Both sprites start hidden; layoutStack positions them and callers decide when to show them.
	 */
	private void addAnnotationSprites(StackRecord stack) {
		// selection marker, hidden until the stack is selected
		Sprite selectionSprite = new PaintableSprite(selectedIcon);
		selectionSprite.setEnabled(false);
		getSpriteManager().addSprite(selectionSprite);

		stack.selectionSprite = selectionSprite;
		
		// rank label, shown near the bottom of the stack
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		TextSprite rankSprite = new TextSprite(metrics.densityDpi, Paint.Align.CENTER);
		rankSprite.setEnabled(false);
		rankSprite.setTextSize(getDeck().getWidth()/3);
		rankSprite.setTextColor(Color.CYAN);
		rankSprite.setAlpha(255);
				
    	getSpriteManager().addSprite(rankSprite);
    	
		stack.rankSprite = rankSprite;
	}

	/**
	 * Queued on the executor, then redraws the view.
	 */
	public void setPlayerCards(final int seat, final Cards seatCards) {
		getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				getHand(seat).setCards(seatCards);
				
				invalidate();
			}
		});
	}

	/**
	 * A click on any card of a stack, or on its marker, toggles that stack's selection. The loop
	 * stops at the first matching stack, and clicks on other sprites do nothing.
	 */
	void spriteClicked(Sprite sprite) {
		int count = stacks.size();
		
		boolean found = false;
		for (int i=0; !found && i<count; ++i) {
			StackRecord record = stacks.get(i);

			Sprite selSprite = record.selectionSprite;
			
			if (sprite==selSprite) {
				found = true;
			}
			
			List<CardSprite> cardSprites = record.cardSprites;
			for (CardSprite cardSprite : cardSprites) {
				if (cardSprite==sprite) {
					found = true;
					break;
				}
			}
			
			if (found) {
				selSprite.setEnabled(!selSprite.isEnabled());
				invalidate();
			}
		}
	}

	/**
	 * A drop only counts when the card centre has risen at least a quarter card above its origin;
	 * otherwise the card goes back. For example, with h = 120 and origin y 600, the top must reach
	 * 510 or higher.
	 */
	void dragDone(Sprite sprite) {
		final CardSprite dropSprite = (CardSprite) sprite;

		if (myMove) {
			Deck deck = getDeck();
			Point pos = sprite.getPosition();
			int centerX = pos.x + deck.getWidth() / 2;
			int centerY = pos.y + deck.getHeight() / 2;
			if (centerY>sprite.getOrigin().y-deck.getHeight()/4) {
				undoDrag(dropSprite);
				return;
			} 
			
			Hand hand = getHand(0);
			CardSprite leftMost = hand.getSprite(0);
			CardSprite rightMost = hand.getSprite(hand.getCards().size()-1);
			int handLeft = leftMost.getOrigin().x;
			int handRight = rightMost.getOrigin().x+deck.getWidth();
			if (sprite.getPosition().y>=sprite.getOrigin().y-deck.getHeight()/5 && centerX>=handLeft&&centerX<handRight) {
				undoDrag(dropSprite);
				return;
			}
			
			Card card = dropSprite.getCard();
			
			// Selected stacks come first; if there are none, the stack under the card centre is
			// used.
			List<Integer> tableStacks = new ArrayList<Integer>(); //stacks the move refers to
			List<Face> possibleBuilds;
	
			int stackCount = stacks.size();
			
			for (int i=0; i<stackCount; ++i) {
				if (stacks.get(i).selectionSprite.isEnabled()) {
					tableStacks.add(i);
				}
			}
			boolean selectionTakeCandidate = !tableStacks.isEmpty();
			int hit;
			if (tableStacks.isEmpty() && (hit=findStack(centerX, centerY))!=-1) {
				tableStacks = Collections.singletonList(hit);
			}
			
			// Computed before findStacks, so takes found only by searching do not count as aimed
			// at.
			final boolean takeCandidate = !tableStacks.isEmpty();
			boolean canTake = rules.canTake(card, tableStacks);
			boolean canDrop = rules.canDrop(0);
			possibleBuilds = rules.getPossibleBuilds(card, tableStacks);
	
			// With nothing aimed at and no build possible, every single stack that this card can
			// take is collected.
			if (!canTake && !selectionTakeCandidate && possibleBuilds.isEmpty()) {
				tableStacks = findStacks(card);
				canTake = !tableStacks.isEmpty();
			}
			
			// The choice runs as follows. With no take and no build, the card is dropped, unless
			// stacks were selected. A take that is the only option, and is either aimed at or
			// forced because dropping is not allowed, happens at once. A single build with no take
			// happens at once. Anything else asks the player in a dialog.
			if (!canTake && possibleBuilds.isEmpty()) {
				if (!selectionTakeCandidate && delegate.doDrop(0, card)) {
					stopMove();
				} else {
					undoDrag(dropSprite);
				}
			} else if (canTake&&possibleBuilds.isEmpty()&&(takeCandidate||!canDrop)) {
				if (delegate.doTake(0, card, tableStacks)) {
					stopMove();
				} else {
					undoDrag(dropSprite);
				}
			} else if (!canTake&&possibleBuilds.size()==1) {
				if (delegate.doBuild(0, card, possibleBuilds.get(0), tableStacks)) {
					stopMove();
				} else {
					undoDrag(dropSprite);
				}
			} else if (!canDrop&&!canTake&&possibleBuilds.isEmpty()) {
				// drag back
				undoDrag(dropSprite);
			} else {
				createActionDialog(card, tableStacks, canDrop, canTake, possibleBuilds, dropSprite);
			}
		}
	}

	/**
	 * Tests each stack on its own against the card.
	 */
	private List<Integer> findStacks(Card card) {
		List<Integer> tableStacks = new ArrayList<Integer>();
		for (int i=0, count = stacks.size(); i<count; ++i) {
			if (rules.canTake(card, Collections.singletonList(i))) {
				tableStacks.add(i);
			}
		}
		return tableStacks;
	}

	/**
	 * Returns the lowest-indexed stack with any card under the point, or -1 if none.
	 */
	private int findStack(int x, int y) {
		int count = stacks.size();
		for (int i=0; i<count; ++i) {
			StackRecord stackRecord = stacks.get(i);
			for (CardSprite sprite: stackRecord.cardSprites) {
				if (sprite.contains(x, y)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Buttons are ordered take, one per build face, then drop, and onClick maps the index back the
	 * same way. For example, take, two builds and drop make 4 buttons: 0 takes, 3 drops, and 1 or
	 * 2 build builds[0] or builds[1].
	 */
	private void createActionDialog(final Card handCard, final List<Integer> tableStacks, final boolean canDrop, final boolean canTake, final List<Face> builds, final CardSprite sprite) {
		System.err.println("createActionDialog, handCard: "+handCard+", stacks: "+tableStacks+", canTake: "+canTake+", builds: "+builds);
		FenreNexActivity activity = getActivity();
		final int buttonCount = builds.size() + (canTake?1:0) + (canDrop?1:0) ;
		
		FenreNexAlertDialog dialog = new FenreNexAlertDialog(activity, buttonCount);
		dialog.setTitle(R.string.action_dialog_title);
		dialog.setMessage(R.string.action_dialog_message);
	
		int buttonIndex = 0;
		Resources resources = getResources();
		
		if (canTake) {
			dialog.setButtonText(buttonIndex++, resources.getString(R.string.action_take));
		}
		for (Face face : builds) {
			// Ten is written as "10" instead of the translator's short face.
			String translatedFace = face == Face.TEN ? "10" :
				Card.getTranslator().faceShort(face);
			dialog.setButtonText(
				buttonIndex++, resources.getString(R.string.action_build,
					translatedFace));
		}
		if (canDrop) {
			dialog.setButtonText(buttonIndex++, resources.getString(R.string.action_drop));
		}
		
		dialog.setOnClickListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				int buttonIndex = which;
				
				boolean moved = false;
				
				// the actions have a fixed order in the dialog:
				// [take], [build x]* [drop]
				if (canTake && buttonIndex==0) {
					moved = delegate.doTake(0, handCard, tableStacks);
				} else if (canDrop && which==buttonCount-1) {
					moved = delegate.doDrop(0, handCard);
				} else {
					if (canTake) {
						buttonIndex--;
					}
					Face face = builds.get(buttonIndex);
					moved = delegate.doBuild(0, handCard, face, tableStacks);
				}
				if (moved) {
					stopMove();
				} else {
					undoDrag(sprite);
				}
			}
		});
		// Dismissing the dialog returns the card to the hand.
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				undoDrag(sprite);
			}
		});
		dialog.show();
	}

	/**
	 * Animates the card back to its origin, then restores the depth that the hand gives that
	 * card's index and clears its shadow.
	 */
	private void undoDrag(CardSprite sprite) {
		SpriteManager spriteManager = getSpriteManager();
		MoveAnimation anim = MoveAnimation.moveAnimationBySpeed(getContext(), sprite, sprite.getPosition(), sprite.getOrigin(), 300);
				
		Hand hand = getHand(0);		
		final int depth = hand.getDepth(hand.getCards().indexOf(sprite.getCard()));
		spriteManager.scheduleAnimation(anim, new Runnable() {
			@Override
			public void run() {
				sprite.setDepth(depth);
				sprite.setDropShadowAlpha(0);
			}}, 0);
		
	}

	/**
	 * Centres the rule text in the area set by onLayout, draws the border grown by its padding
	 * behind it, then paints the text.
	 */
	protected void drawScenery(Canvas canvas) {
		super.drawScenery(canvas);

		int height = ruleBox.getHeight();
		int top = ruleBoxTop + (ruleBoxBottom-ruleBoxTop-height)/2;
		int width = ruleBox.getWidth();
		int left = ruleBoxLeft + (ruleBoxRight-ruleBoxLeft-width)/2;
		
		if (ruleBoxBg != null) {
			ruleBoxBg.setBounds(
				left - ruleBoxBgPadding.left, 
				top - ruleBoxBgPadding.top, 
				width + left + ruleBoxBgPadding.right, 
				top + height + ruleBoxBgPadding.bottom);
			ruleBoxBg.draw(canvas);
		}
		
		ruleBox.paint(canvas, left, top, 255);
	}

	/**
	 * Shows the sweep text in green over the seat's hand.
	 */
	public void animateSweep(int seat) {
		String text = getResources().getString(R.string.action_sweep);
		getHand(seat).animateAction(text, Color.GREEN, getPreferences().getAnimationSpeed());
	}

	public Point getHandCardCenter(int index) {
		return getHand(0).getSprite(index).getCenter();
	}

	/**
	 * Uses the last card in the list, which layoutStack places lowest on screen and highest in
	 * depth.
	 */
	public Point getTableCardCenter(int stackIndex) {
		List<CardSprite> cardSprites = stacks.get(stackIndex).cardSprites;
		CardSprite topSprite = cardSprites.get(cardSprites.size()-1);
		return topSprite.getCenter();
	}

	/**
	 * Replaces the whole selection: all markers are hidden, then only the given stacks are shown.
	 */
	public void selectTableStacks(List<Integer> selectedStacks) {
		for (StackRecord record : stacks) {
			record.selectionSprite.setEnabled(false);
		}
		
		for (int stack : selectedStacks) {
			stacks.get(stack).selectionSprite.setEnabled(true);
		}
		
		invalidate();
	}
}
