/*
 * Self-rescheduling step of the compass redraw loop, run on the activity's handler. It reads
 * lastHeading, which the sensor listener writes, and writes heading.
 */
package bth.studio.phonecompare;

/**
 * The redraw loop: every 20 ms, while not paused, moves the drawn heading a step towards the
 * latest reading, the shorter way round, and redraws the dial and the direction and angle views.
 */
class CompassAnimator implements Runnable {
	final CompassActivity activity;

	CompassAnimator(CompassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.paused) {
			return;
		}
		// Folding the difference into [-180, 180] picks the short way round. Heading 0 and
		// lastHeading 350 give 350, which becomes -10, so the dial turns 10 degrees back through 0
		// rather than 350 degrees forward.
		float distance = activity.lastHeading - activity.heading;
		if (distance > 180) {
			distance -= 360;
		} else if (distance < -180) {
			distance += 360;
		}
		// Far from the target the step is most of the way there; near it, about a quarter.
		float step = distance * activity.interpolator.getInterpolation(0.5f + Math.abs(distance) / 360);
		// Under half a degree the heading snaps to the target, so the dial stops creeping.
		// Otherwise the sum is normalized again, because a step across 0 can leave [0, 360).
		activity.heading = Math.abs(distance) < 0.5f ? activity.lastHeading
				: activity.normalizeDegrees(activity.heading + step);
		activity.compassPointer.rotateTo(activity.heading);
		activity.updateDirectionViews();
		// This repost is the only thing that keeps the loop going; the paused check above ends the
		// loop by never reaching it.
		activity.handler.postDelayed(this, 20);
	}
}
