package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A map effect that draws jagged branches from a root point toward each node in a list, adds short
 * twigs, and draws sprites at the root and at each node. grow builds one Vector of TreeNode
 * segments per node, and each segment refers to its parent by index within the same Vector. update
 * clears every node's mark and parent on alternate frames and calls grow again, so the shape is
 * rebuilt at random. paint joins each segment to its parent and, when animated and looping,
 * reveals the tree a few segments per frame.
 */
public final class TreeGrower extends MapEffect {
	/**
	 * Incremented once per odd-frame update and subtracted from the time in hundredths of a second
	 * to decide when the effect removes itself.
	 */
	long startTime;
	private boolean animated;
	private boolean looping;
	private int frame;
   public Vector nodes;
   private TreeNode root;
   /**
    * Parallel to nodes: branches[i] holds the segments, tip and twigs leading to nodes[i].
    */
   private Vector[] branches;
   private static int[] colors;
   /**
    * Counts segments drawn in the current paint; nextVisibleThreshold caps it and grows by 7 each
    * time the cap is hit.
    */
   private int visibleCount;
   private int nextVisibleThreshold;
	long lastSwitchTime;

   static {
      colors = new int[]{16579837, 11188220};
   }

   public TreeGrower() {
      this.nodes = new Vector();
      this.startTime = 0L;
      this.lastSwitchTime = 0L;
      this.animated = false;
      this.looping = true;
      this.frame = 0;
      this.visibleCount = 0;
      this.nextVisibleThreshold = 7;
   }

   public final void grow(Vector nodes, TreeNode root, boolean animated) {
      // An empty list returns early and leaves the previous branches, root and nodes in place.
      if(nodes.size() == 0) {
         return;
      }

      this.animated = animated;
      if(!animated) {
         // sort the targets by x
         int size = nodes.size();
         for(int i = 0; i < size - 1; ++i) {
            TreeNode first = (TreeNode)nodes.elementAt(i);
            for(int j = i + 1; j < size; ++j) {
               TreeNode other = (TreeNode)nodes.elementAt(j);
               // Each swap moves the smaller x to position i; for x values [30, 10, 20] the passes
               // give [10, 30, 20], then [10, 20, 30].
               if(first.x > other.x) {
                  nodes.setElementAt(first, j);
                  nodes.setElementAt(other, i);
                  first = other;
               }
            }
         }
      }

      this.nodes = nodes;
      this.root = root;
      this.branches = new Vector[nodes.size()];

      for(int i = 0; i < this.branches.length; ++i) {
         this.branches[i] = new Vector();
      }

      // A parent of -1 means no line is drawn from this node, so the root itself is never joined
      // to anything.
      root.parent = -1;
      this.branches[0].addElement(root);
      int target = -1;
      int grown = 0;

      while(grown < nodes.size()) {
         int startX = root.x;
         int startY = root.y;
         // In animated mode each branch after the first starts at the previous node, so the
         // branches chain from node to node instead of fanning out from the root.
         if(animated && target != -1) {
            // chain: grow from the previous target
            TreeNode previous = (TreeNode)nodes.elementAt(target);
            startX = previous.x;
            startY = previous.y;
         }

         if(!animated) {
            // pick a random target that is not reached yet
            int unmarked = 0;
            for(int k = 0; k < nodes.size(); ++k) {
               if(((TreeNode)nodes.elementAt(k)).mark == -1) {
                  ++unmarked;
               }
            }

            int picked = -1;
            if(unmarked != 0) {
               int choice = Assets.randomInt(unmarked);
               int seen = 0;
               for(int k = 0; k < nodes.size(); ++k) {
                  TreeNode candidate = (TreeNode)nodes.elementAt(k);
                  if(candidate.mark == -1) {
                     if(choice == seen) {
                        candidate.mark = 0;
                        picked = k;
                        break;
                     }

                     ++seen;
                  }
               }
            }

            target = picked;
         } else {
            ++target;
         }

         // a random reached node is looked up, but not used
         int marked = 0;
         for(int k = 0; k < nodes.size(); ++k) {
            if(((TreeNode)nodes.elementAt(k)).mark != -1) {
               ++marked;
            }
         }

         if(marked != 0) {
            int choice = Assets.randomInt(marked);
            int seen = 0;
            for(int k = 0; k < nodes.size(); ++k) {
               if(((TreeNode)nodes.elementAt(k)).mark != -1 && choice == ++seen) {
                  break;
               }
            }
         }

         // For branch 0 this points at the root stored at index 0; every other branch starts
         // empty, so its first segment gets parent -1 and is not drawn.
         int parentIndex = this.branches[target].size() - 1;
         TreeNode destination = (TreeNode)nodes.elementAt(target);
         // The y difference is negated because screen y grows downward while the angle is measured
         // with y upward.
         int heading = MathUtil.angle(destination.x - startX, -(destination.y - startY));
         int step = Assets.randomInt(15) + 10;
         int segment = 0;

         // add jittered segments until the destination is reached
         while(true) {
            int angle = 0;
            // Segment 0 has zero length anyway, since dx and dy are multiplied by segment; later
            // segments deviate from the heading by a random offset.
            if(segment != 0) {
               angle = heading - 5 + Assets.randomInt(10);
            }

            int normalized = MathUtil.normalizeAngle(angle);
            // The shift by 10 divides by 1024; dy is negated again to turn the upward angle back
            // into screen coordinates.
            int dx = step * segment * MathUtil.cos(normalized) >> 10;
            int dy = -(step * segment * MathUtil.sin(normalized)) >> 10;
            // The post-increment links each new segment to the one added just before it in the
            // same branch.
            TreeNode segmentNode = new TreeNode(startX + dx, startY + dy, parentIndex++);
            this.branches[target].addElement(segmentNode);
            // Growth stops once a segment is within 20 of the destination's distance; for a
            // destination 100 away with step 12, segment 7 reaches 84, which is at least 80, and
            // the branch ends there.
            if(MathUtil.distance(startX, startY, startX + dx, startY + dy) >= MathUtil.distance(startX, startY, destination.x, destination.y) - 20) {
               ++grown;
               break;
            }

            ++segment;
         }
      }

      for(int i = 0; i < this.branches.length; ++i) {
         int size = this.branches[i].size();
         TreeNode endNode;
         (endNode = (TreeNode)nodes.elementAt(i)).parent = (byte)(this.branches[i].size() - 1);
         endNode.mark = -1;
         TreeNode tip;
         (tip = new TreeNode(endNode.x, endNode.y, endNode.parent)).mark = -1;
         this.branches[i].addElement(tip);

         // add short random twigs along the branch
         for(int j = 1; j < size; ++j) {
            TreeNode base = (TreeNode)this.branches[i].elementAt(j);
            int twigs = Assets.randomInt(2);

            for(int k = 0; k < twigs; ++k) {
               int angle = 180 + Assets.randomInt(180);
               int length = 5 + Assets.randomInt(10);
               int dx = length * MathUtil.cos(MathUtil.normalizeAngle(angle)) >> 10;
               int dy = -(length * MathUtil.sin(MathUtil.normalizeAngle(angle))) >> 10;
               TreeNode twig;
               (twig = new TreeNode(base.x + dx, base.y + dy, j)).mark = 0;
               this.branches[i].addElement(twig);
            }
         }
      }
   }

   public final void update() {
      // All of this runs only on odd ticks, so the tree is rebuilt and rerolled every second
      // frame.
      if(GameCanvas.frameTick % 2 == 1) {
         this.root.parent = -1;
         this.root.mark = -1;

         for(int i = 0; i < this.nodes.size(); ++i) {
            TreeNode node;
            (node = (TreeNode)this.nodes.elementAt(i)).mark = -1;
            node.parent = -1;
         }

         // At most once per 30 hundredths of a second, the first node becomes the new root and is
         // removed from the list, so an animated, looping tree walks along its nodes until one
         // remains.
         if(this.animated && this.looping && this.nodes.size() > 1 && System.currentTimeMillis() / 10L - this.lastSwitchTime > 30L) {
            this.lastSwitchTime = System.currentTimeMillis() / 10L;
            this.root = (TreeNode)this.nodes.elementAt(0);
            this.nodes.removeElementAt(0);
         }

         this.grow(this.nodes, this.root, this.animated);
         // The limit is 60 hundredths, or 80 when animated; when it is reached the threshold
         // resets to 7 and the effect drops itself from the overlay list.
         if((long)(60 + (this.animated?20:0)) < System.currentTimeMillis() / 10L - this.startTime) {
            this.nextVisibleThreshold = 7;
            EffectList.overlay.removeElement(this);
         }

         ++this.startTime;
      }
   }

   public final void paint(Graphics g) {
      this.visibleCount = 0;
      // frame runs from 0 to 11, so the root sprite cycles through frames 0 to 3, each shown for
      // three paints.
      Assets.treeSprites.draw(this.frame / 3, this.root.x, this.root.y, 0, 3, g);
      ++this.frame;
      if(this.frame >= 12) {
         this.frame = 0;
      }

      if(this.branches != null) {
         for(int i = 0; i < this.branches.length; ++i) {
            for(int j = 0; j < this.branches[i].size(); ++j) {
               TreeNode node;
               // The bounds check skips the parent -1 of a branch start, the root and any
               // byte-wrapped index.
               if((node = (TreeNode)this.branches[i].elementAt(j)).parent >= 0 && node.parent < this.branches[i].size()) {
                  TreeNode parentNode = (TreeNode)this.branches[i].elementAt(node.parent);
                  g.setColor(colors[0]);
                  g.drawLine(node.x, node.y, parentNode.x, parentNode.y);
                  // Nodes marked -1, meaning the branch tips, get a second line in the other color
                  // one pixel to the left, and a third line to the right when the tree is animated
                  // and looping.
                  if(node.mark == -1) {
                     g.setColor(colors[1]);
                     g.drawLine(node.x - 1, node.y, parentNode.x - 1, parentNode.y);
                     if(this.animated && this.looping) {
                        g.drawLine(node.x + 1, node.y, parentNode.x + 1, parentNode.y);
                     }
                  }

                  // reveal the tree a few segments per frame
                  if(this.animated && this.looping) {
                     ++this.visibleCount;
                     // Returning here also skips the node sprites of the remaining branches; with
                     // the step of 7, the first such paint draws 7 segments, the next 14, and so
                     // on.
                     if(this.visibleCount >= this.nextVisibleThreshold) {
                        this.nextVisibleThreshold += 7;
                        return;
                     }
                  }
               }
            }

            // The node sprite is drawn after its branch; age cycles from 0 to 11, giving leaf
            // frames 1 to 3.
            TreeNode target = (TreeNode)this.nodes.elementAt(i);
            Assets.selectSprite(32);
            if(Assets.leafSprites != null) {
               Assets.leafSprites.draw(1 + target.age / 4, target.x, target.y, 0, 3, g);
            }

            ++target.age;
            if(target.age >= 12) {
               target.age = 0;
            }
         }

      }
   }
}
