package org.fenrenex.game.rating;

import java.io.Serializable;

/**
 * A result as points per team (the seat is the team). Without an opposing result a seat is compared
 * with the other teams of this result; with one (the same deal played by another) with the same
 * seat of that result.
 */
public class BasicContestResult implements ContestResult, Serializable {
	private static final long serialVersionUID = 1L;

	private long[] teamPoints;

	public BasicContestResult() {
		this(0);
	}

	public BasicContestResult(int teamCount) {
		teamPoints = new long[teamCount];
	}

	public void setTeamPoints(int team, long points) {
		teamPoints[team] = points;
	}

	public long getTeamPoints(int team) {
		return teamPoints[team];
	}

	public int getTeamCount() {
		return teamPoints.length;
	}

	/**
	 * The win/loss count decides, unless a subclass says otherwise.
	 */
	@Override
	public Outcome getOutcome(ContestResult opposingResult, int mySeat) {
		return getOutcomeCompareWinLossCount(opposingResult, mySeat);
	}

	/**
	 * The teams mySeat beats less those that beat it: its sign, or the difference to the opposing
	 * result's count.
	 */
	protected Outcome getOutcomeCompareWinLossCount(ContestResult opposing, int mySeat) {
		long count = winLossCount(mySeat);
		return outcome(opposing == null ? count : count - ((BasicContestResult) opposing).winLossCount(mySeat));
	}

	/**
	 * mySeat's points against the best of the other teams, or against the opposing result's.
	 */
	protected Outcome getOutcomeComparePoints(ContestResult opposing, int mySeat) {
		if (opposing != null) {
			return outcome(Long.compare(teamPoints[mySeat], ((BasicContestResult) opposing).getTeamPoints(mySeat)));
		}
		long other = Long.MIN_VALUE;
		for (int team = 0; team < teamPoints.length; team++) {
			if (team != mySeat) {
				other = Math.max(other, teamPoints[team]);
			}
		}
		return outcome(Long.compare(teamPoints[mySeat], other));
	}

	/**
	 * mySeat's points less the others' average: its sign, or the difference to the opposing
	 * result's saldo.
	 */
	protected Outcome getOutcomeTeamSaldo(ContestResult opposing, int mySeat) {
		long saldo = saldo(mySeat);
		return outcome(opposing == null ? saldo : saldo - ((BasicContestResult) opposing).saldo(mySeat));
	}

	private long winLossCount(int seat) {
		long count = 0;
		for (long points : teamPoints) {
			count += Long.signum(teamPoints[seat] - points);
		}
		return count;
	}

	/**
	 * The saldo times the number of other teams: same sign, no division.
	 */
	private long saldo(int seat) {
		long saldo = 0;
		for (long points : teamPoints) {
			saldo += teamPoints[seat] - points;
		}
		return saldo;
	}

	private static Outcome outcome(long sign) {
		return sign > 0 ? Outcome.WIN : sign < 0 ? Outcome.LOSS : Outcome.TIE;
	}
}
