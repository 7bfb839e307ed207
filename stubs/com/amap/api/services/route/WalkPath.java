// Stand-in for the AMap search SDK's WalkPath (com.amap.api.services.route.WalkPath).
package com.amap.api.services.route;

import java.util.List;

public class WalkPath {

    private final float distance;
    private final long duration;
    private final List<WalkStep> steps;

    WalkPath(float distance, long duration, List<WalkStep> steps) {
        this.distance = distance;
        this.duration = duration;
        this.steps = steps;
    }

    /**
     * 距离，单位米
     */
    public float getDistance() {
        return distance;
    }

    /**
     * 预计耗时，单位秒
     */
    public long getDuration() {
        return duration;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }
}
