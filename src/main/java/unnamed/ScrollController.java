/*
 * Turns pointer input into scroll offsets for a list or grid that moves along one axis. setup
 * sizes the area and derives the scroll limit from the item count. Each frame, pollEvent reads the
 * shared GameCanvas pointer state to drag, detect taps and long presses and start flings. step
 * then decays the fling and eases the drawn offset toward the target. draw clips and translates
 * the Graphics so content drawn at world positions appears at the current offset. The target stays
 * within 0..max, while the drawn offset may pass an edge during a drag and eases back afterwards.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Maintains scrolling state for a list or grid.
 */
public final class ScrollController {

    private int targetX;           // where the user wants to scroll to
    public int  targetY;
    private int scrollX;           // current scroll offset
    public int  scrollY;
    /**
     * Per-step distance left to the target, times 4; step adds it into accelX.
     */
    private int velocityX;
    private int velocityY;
    /**
     * Easing accumulator in 1/16 px; step keeps only its low four bits between steps as the
     * carried fraction.
     */
    private int accelX;
    private int accelY;
    private int areaX;
    private int areaY;
    private int areaWidth;
    private int areaHeight;
    private int maxScrollX;        // maximum scroll position
    public int  maxScrollY;
    private int dragFrames;        // how many frames finger has been held
    private int pressPosition;      // pointer position when drag started
    /**
     * Pointer positions of the last three drag frames, newest first; used for the per-frame delta
     * and the release fling.
     */
    private int[] positionHistory = new int[3];
    public boolean dragging;
    private boolean stoppedFling; // true if a fling was still running when the drag began
    /**
     * Fling speed in 1/100 px per step; step adds flingVelocity / 100 to the target.
     */
    private int flingVelocity;
    private int pickedIndex;        // item index under the pointer, or -1
    public int itemSize;           // item height or width
    /**
     * Grid column count; above 1, vertical picks combine a row and a column.
     */
    private int columns;

    /**
     * Chooses the axis for pollEvent, step and scrollTo; setup overwrites it.
     */
    private boolean vertical = true;
    /** A press landed in the area (step sets it); the owning screen clears it. */
    public boolean touched;

    /**
     * Zeroes offsets, easing, limits and area size; drag, fling, pick and item layout keep their
     * values.
     */
    public final void reset() {
        targetX = targetY = scrollX = scrollY = 0;
        velocityX = velocityY = accelX = accelY = 0;
        maxScrollX = maxScrollY = 0;
        areaWidth = areaHeight = 0;
    }

    /**
     * Clip is set in the incoming coordinates, then translation is reset to the origin and shifted
     * by the negative scroll offset, so the caller draws items at world positions and leaves with
     * this clip and translation.
     */
    public final void draw(Graphics g, int x, int y, int w, int h) {
        g.setClip(x, y, w, h - 1);
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.translate(-this.scrollX, -this.scrollY);
    }

    /**
     * Handles one frame of pointer input. It returns the picked index, whether a tap or long press
     * completed on this frame, and whether a drag is under way. Both axis branches follow the same
     * steps.
     */
    public final ScrollResult pollEvent() {
        if (vertical) {
            int ax = areaX; int ay = areaY; int aw = areaWidth; int ah = areaHeight;

            if (GameCanvas.pointerPressed) {
                // Filling the history with the press point makes the first delta zero; a fling
                // stopped by this press is remembered so the press cannot also count as a tap or
                // long press.
                if (!dragging && GameCanvas.isPointerIn(ax, ay, aw, ah)) {
                    for (int i = 0; i < positionHistory.length; i++) {
                        positionHistory[i] = GameCanvas.pointerY;
                    }
                    pressPosition = GameCanvas.pointerY;
                    dragging = true;
                    pickedIndex = -1;
                    stoppedFling = flingVelocity != 0;
                    flingVelocity = 0;
                } else if (dragging) {
                    dragFrames++;
                    // Long press: more than 5 frames held with the pointer exactly at its start
                    // point. Setting pressPosition to -1000 makes sure this fires once per drag.
                    if (dragFrames > 5 && pressPosition == GameCanvas.pointerY && !stoppedFling) {
                        pressPosition = -1000;
                        if (columns > 1) {
                            // Grid pick: itemSize 40, columns 3, targetY 80, targetX 0, pointer 50
                            // px down and 90 px across from the area origin gives row 130/40 = 3,
                            // column 90/40 = 2, index 3*3+2 = 11.
                            int item = (targetY + GameCanvas.pointerY - ay) / itemSize;
                            int col  = (targetX + GameCanvas.pointerX - ax) / itemSize;
                            pickedIndex = item * columns + col;
                        } else {
                            pickedIndex = (targetY + GameCanvas.pointerY - ay) / itemSize;
                        }
                    }
                    // Movement since the previous frame; any movement cancels a long-press pick.
                    int diffY = GameCanvas.pointerY - positionHistory[0];
                    if (diffY != 0 && pickedIndex != -1) {
                        pickedIndex = -1;
                    }
                    for (int i = positionHistory.length - 1; i > 0; i--) {
                        positionHistory[i] = positionHistory[i - 1];
                    }
                    positionHistory[0] = GameCanvas.pointerY;

                    // The target follows the finger clamped to 0..maxScrollY, while the drawn
                    // offset follows freely and can overshoot.
                    targetY -= diffY;
                    if (targetY < 0) targetY = 0;
                    if (targetY > maxScrollY) targetY = maxScrollY;

                    // Past an edge, a 12 px move shifts the drawn offset only 6 px.
                    if (scrollY < 0 || scrollY > maxScrollY) {
                        diffY /= 2;  // rubber-band effect
                    }
                    scrollY -= diffY;
                }
            }

            boolean finished = false;
            // Release cases run in order: a tap first, then a finished long press, then a fling or
            // edge return only when nothing was picked.
            if (GameCanvas.pointerReleased && dragging) {
                int diff = GameCanvas.pointerY - positionHistory[0];
                GameCanvas.pointerReleased = false;

                // Release within 20 px of both the previous frame and the press point counts as a
                // tap. It stops motion at the current offset and picks the item under the pointer;
                // the pick is made as drawn, then an offset pulled past either edge eases back to it.
                if (Math.abs(diff) < 20 && Math.abs(GameCanvas.pointerY - pressPosition) < 20 && !stoppedFling) {
                    flingVelocity = 0;
                    targetY = scrollY;
                    pressPosition = -1000;
                    if (columns > 1) {
                        int item = (targetY + GameCanvas.pointerY - ay) / itemSize;
                        int col  = (targetX + GameCanvas.pointerX - ax) / itemSize;
                        pickedIndex = item * columns + col;
                    } else {
                        pickedIndex = (targetY + GameCanvas.pointerY - ay) / itemSize;
                    }
                    if (targetY < 0) targetY = 0;
                    if (targetY > maxScrollY) targetY = maxScrollY;
                    dragFrames = 0;
                    finished = true;
                } else if (pickedIndex != -1 && dragFrames > 5) {
                    dragFrames = 0;
                    finished = true;
                } else if (pickedIndex == -1 && !stoppedFling) {
                    if (scrollY < 0) {
                        targetY = 0;
                    } else if (scrollY > maxScrollY) {
                        targetY = maxScrollY;
                    } else {
                        int d0 = positionHistory[0];
                        int d1 = d0 - positionHistory[1];
                        int d2 = positionHistory[1] - positionHistory[2];
                        // Sum of the last three frame deltas; only its size matters: beyond 10
                        // either way it becomes ±10, otherwise 0. History 200,190,180 with the
                        // pointer at 205 sums 5+10+10 = 25, so flingVelocity is -1000 and the
                        // first step lowers the target by 10 px.
                        int avg = GameCanvas.pointerY - d0 + d1 + d2;
                        int clamped = avg > 10 ? 10 : (avg < -10 ? -10 : 0);
                        flingVelocity = -clamped * 100;
                    }
                }
                // pointerReleased is consumed here so another controller does not handle the same
                // release.
                dragging = false;
                dragFrames = 0;
                GameCanvas.pointerReleased = false;
            }

            // index keeps its value across frames until the next press resets it to -1; pressed is
            // true only on the frame a tap or long press completes.
            ScrollResult result = new ScrollResult();
            result.index = pickedIndex;
            result.pressed = finished;
            result.dragging = dragging;
            return result;
        }

        // Horizontal scrolling
        int ax = areaX; int ay = areaY; int aw = areaWidth; int ah = areaHeight;

        // Mirrors the vertical branch on x.
        if (GameCanvas.pointerPressed) {
            if (!dragging && GameCanvas.isPointerIn(ax, ay, aw, ah)) {
                for (int i = 0; i < positionHistory.length; i++) {
                    positionHistory[i] = GameCanvas.pointerX;
                }
                pressPosition = GameCanvas.pointerX;
                dragging = true;
                pickedIndex = -1;
                stoppedFling = flingVelocity != 0;
                flingVelocity = 0;
            } else if (dragging) {
                dragFrames++;
                if (dragFrames > 5 && pressPosition == GameCanvas.pointerX && !stoppedFling) {
                    pressPosition = -1000;
                    // Horizontal picks use x alone and ignore columns.
                    pickedIndex = (targetX + GameCanvas.pointerX - ax) / itemSize;
                }
                int diffX = GameCanvas.pointerX - positionHistory[0];
                if (diffX != 0 && pickedIndex != -1) {
                    pickedIndex = -1;
                }
                for (int i = positionHistory.length - 1; i > 0; i--) {
                    positionHistory[i] = positionHistory[i - 1];
                }
                positionHistory[0] = GameCanvas.pointerX;

                targetX -= diffX;
                if (targetX < 0) targetX = 0;
                if (targetX > maxScrollX) targetX = maxScrollX;

                if (scrollX < 0 || scrollX > maxScrollX) {
                    diffX /= 2;
                }
                scrollX -= diffX;
            }
        }

        boolean finished = false;
        if (GameCanvas.pointerReleased && dragging) {
            int diff = GameCanvas.pointerX - positionHistory[0];
            GameCanvas.pointerReleased = false;
            if (Math.abs(diff) < 20 && Math.abs(GameCanvas.pointerX - pressPosition) < 20 && !stoppedFling) {
                flingVelocity = 0;
                targetX = scrollX;
                pressPosition = -1000;
                pickedIndex = (targetX + GameCanvas.pointerX - ax) / itemSize;
                if (targetX < 0) targetX = 0;
                if (targetX > maxScrollX) targetX = maxScrollX;
                dragFrames = 0;
                finished = true;
            } else if (pickedIndex != -1 && dragFrames > 5) {
                dragFrames = 0;
                finished = true;
            } else if (pickedIndex == -1 && !stoppedFling) {
                if (scrollX < 0) {
                    targetX = 0;
                } else if (scrollX > maxScrollX) {
                    targetX = maxScrollX;
                } else {
                    int d0  = positionHistory[0];
                    int d1  = d0 - positionHistory[1];
                    int d2  = positionHistory[1] - positionHistory[2];
                    int avg = GameCanvas.pointerX - d0 + d1 + d2;
                    int clamped = avg > 10 ? 10 : (avg < -10 ? -10 : 0);
                    flingVelocity = -clamped * 100;
                }
            }
            dragging = false;
            dragFrames = 0;
            GameCanvas.pointerReleased = false;
        }

        ScrollResult result = new ScrollResult();
        result.index = pickedIndex;
        result.pressed = finished;
        result.dragging = dragging;
        return result;
    }

    /**
     * Sets touched on a press in the area, moves the target by any fling, then eases the drawn
     * offsets; both easings skip while dragging so the finger keeps control.
     */
    public final void step() {
        if (GameCanvas.isPointerIn(areaX, areaY, areaWidth, areaHeight) && GameCanvas.pointerPressed && !touched) {
            touched = true;
        }

        // Apply fling
        if (flingVelocity != 0 && !dragging) {
            if (vertical) {
                // The drawn offset jumps with the target only while inside the range; at an edge
                // the target is clamped and the easing below brings the offset there.
                targetY += flingVelocity / 100;
                if (targetY < 0) {
                    targetY = 0;
                } else if (targetY > maxScrollY) {
                    targetY = maxScrollY;
                } else {
                    scrollY = targetY;
                }
            } else {
                targetX += flingVelocity / 100;
                if (targetX < 0) {
                    targetX = 0;
                } else if (targetX > maxScrollX) {
                    targetX = maxScrollX;
                } else {
                    scrollX = targetX;
                }
            }

            // Decay runs 1000, 900, 810, 729 and so on; below 100 in size, flingVelocity / 100
            // would move nothing, so the fling ends.
            flingVelocity = flingVelocity * 9 / 10; // decay
            if (flingVelocity < 100 && flingVelocity > -100) {
                flingVelocity = 0;
            }
        }

        // Smooth scroll toward target
        if (scrollX != targetX && !dragging) {
            // Shift binds after subtraction, so this is (target - scroll) * 4. Each step moves
            // about a quarter of the remaining distance: target 100 from 0 adds 400 >> 4 = 25;
            // next, 75 * 4 = 300 adds 18 and carries 300 & 15 = 12. For negative sums, >> rounds
            // down, so the & 15 carry still matches.
            velocityX = targetX - scrollX << 2;
            accelX += velocityX;
            scrollX += accelX >> 4;
            accelX &= 15;
        }
        if (scrollY != targetY && !dragging) {
            velocityY = targetY - scrollY << 2;
            accelY += velocityY;
            scrollY += accelY >> 4;
            accelY &= 15;
        }
    }

    /**
     * Stores area and layout and computes the limit on the chosen axis. 25 items of 20 px in a 300
     * px area give maxScrollY = 500 - 300 = 200, and shorter content gives 0. The other axis keeps
     * its earlier limit. Offsets and targets are untouched, so a target beyond the new limit is
     * not clamped here.
     */
    public final void setup(int totalItems, int itemSize, int areaX, int areaY,
            int areaWidth, int areaHeight, boolean vertical, int columns) {
        this.areaX = areaX;
        this.areaY = areaY;
        this.itemSize = itemSize;
        this.areaWidth = areaWidth;
        this.areaHeight = areaHeight;
        this.vertical = vertical;
        this.columns = columns;

        if (vertical) {
            maxScrollY = totalItems * itemSize - areaHeight;
        } else {
            maxScrollX = totalItems * itemSize - areaWidth;
        }
        if (maxScrollY < 0) maxScrollY = 0;
        if (maxScrollX < 0) maxScrollX = 0;
    }

    /**
     * Centres an item that starts at worldPos, clamped to the range, and lets step ease there.
     * With area 300, itemSize 20 and worldPos 400, the target is 400 - 140 = 260, or maxScrollY if
     * that is smaller.
     */
    public final void scrollTo(int worldPos) {
        if (vertical) {
            targetY = worldPos - (areaHeight - itemSize) / 2;
            if (targetY < 0) targetY = 0;
            if (targetY > maxScrollY) targetY = maxScrollY;
        } else {
            targetX = worldPos - (areaWidth - itemSize) / 2;
            if (targetX < 0) targetX = 0;
            if (targetX > maxScrollX) targetX = maxScrollX;
        }
    }
}
