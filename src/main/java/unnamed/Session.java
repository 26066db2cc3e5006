package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Inbound message handler: the object held in ServerConnection.handler. PacketReaderTask hands it
 * every frame the server sends except the key exchange (-40, which the reader handles itself).
 * BackgroundLoader creates the one instance and installs it on the connection.
 *
 * A reply comes on the opcode of the request it answers and carries the fields the client code here reads (the
 * stand-in server, stubs/GameServer.java, lists the same table). A refused request carries a text
 * that the message box shows. Other opcodes fall to the default branch, which drops the message.
 *
 *   1  login: b 0, the character list, the creation table (CharacterCreateScreen.readTable), the top-up
 *      (utf account, utf link or "-1", utf SMS number or "", utf SMS text); or b 1, utf text
 *   13 character: b type (1 play, 2 delete, 3 restore), b 0 or b 1 and utf text, then
 *      type 1 played: i id, utf name, s map, s x, s y, i n, n bytes of map (MapGrid.setup);
 *      otherwise the character list
 *   14 create: b 0 and the character list; or b 1, utf text
 *   39 register: b 0, utf account; or b 1, utf text; by SMS (asked with b 1 after the request,
 *      RegisterSmsAction) b 2, utf account, utf SMS number, utf SMS text
 *   12, 79, 31 travel (to a place, to a place by kind, back to the village): b 0, s map, s x, s y,
 *      i n, n bytes of map, the travel list; or b 1, utf text
 *   4  another character walks: s id, s x, s y.   -25 the player walks to: s x, s y
 *   88, 100 a character's record: s id, b 1 on the map (utf name, s x, s y, s helm, s weapon,
 *      s shield, s armor) or b 0 gone from it
 *   -57 monsters: b -1, s kind, the type (readMonsterType); or b 1, a monster (readMonster), for
 *      each monster of a map entered and for the re-request (100) of one not configured yet
 *      (the kind makes the class: newMonster)
 *   -66 attack or defence: b action (3, 2); for 2 s id, b path, s x, s y (the target's move);
 *      then the hit (readHit).   51 a skill cast: the hit
 *   36 the character's skills, on entering a map and as the answer to 36 (a skill point) and 37
 *      (a skill learnt): b n, n × b step cost (MapCharacter.stepCosts), then readSkills
 *   -90 the objects of a map entered (after 13 played and travel): b n pictures (s Painter slot,
 *      i n, n bytes of PNG), b n NPCs (s id, b type, utf
 *      name, s x, s y, s sprite, b frames, b frame width, b frame height, s picture, b 1 plays by
 *      itself), b n quest markers (utf name, s x, s y), b n objects shown by an item template
 *      (s id, s template, s x, s y), b n map items (s kind, s tile x, s tile y),
 *      b n decorations (b picture, s x, s y), b n farm plots (WorldScreen.readPlot), b n crop
 *      pictures (b type, i n, n bytes: TreeInfo), b n animation templates (s id, AnimationTemplate), b n
 *      emitters (s template, s owner, b mode, b pattern, s interval, s count, s x, s y, s spread),
 *      b n pets (s owner, b type, b sprite, b frames, i minutes), the weather (b type 0 none or
 *      1-5, s particles, i seconds, 0 for ever), b n NPC lines (b type, utf line)
 *   -91 a farm plot worked (answer to op 4 with b id): s id, the plot, utf text ("" none)
 *   -42 a map item's picture (answer to requestImage): s kind, s offset x, s offset y, i n, n
 *      bytes of PNG (0: none)
 *   -5, -18, -28 a chat line (private, clan, world) from another player: utf sender, utf text
 *      (ChatScreen.addMessage: the sender's tab, the "Bang hội" tab, the inbox)
 *   -38 the letters (b 2) or the friends (b 0) asked for (RequestListAction): b n, n × utf sender,
 *      utf text; a friend's text is its name (SelectionList)
 *   -17 a top-up card (SendCardAction): b 1, utf text (the stand-in: unpaid)
 *   -11 the character's items (on entering the world, and the answer to wearing or taking one
 *      off, op -11; also after a purchase, a trade or the pet's food, op 24 from the feed view):
 *      b n, per item s id, s template, s quantity, b 1 worn or 0 in the bag, s enhance level,
 *      b 1 locked, s level needed, b colour (Item.category)
 *   -76 a box opened (SendItemRequest, op -76: s item id, b its template's type): utf text (the
 *      items come first, -11)
 *   21 an item's details (the answer to ItemDetailsAction's request, op 21 with the item's id and the
 *      character's, or the merge tab's): s id, b line, s enhance level, s durability, s durability
 *      max, s level needed, b colour (Item.category)
 *   17 a repair paid (SlotPanel.repair): i the character's gold after it
 *   -69 the upgrade screen's answer (ItemSlotScreen, SendCardsAction): b 0 done and utf text, s item
 *      id, s enhance level, b locked, then the stacks as in 24 (the storage's, then the bag's);
 *      or b 1 and utf text
 *   -68 the grind's answer (GrindItemAction, op -68 b 4): b 0, s result code, b kind, b count
 *      (CraftScreen.setSkill), then b n, per bag stack s code, s count; or b 1 and utf text
 *   -10 clan created, -16 slogan set, -7 b 0 the member list, -13 member kicked, -14 disbanded
 *      or restored, -15 left: b 0 and the clan (utf name, s emblem, utf slogan, b 1 leader,
 *      b 1 disbanded, b n, n × utf member, the leader first), b 1 refused, or b 2 in no clan;
 *      then utf text ("" none)
 *      -7 also carries the party: b 3, s the leader's id (0 none), b n, n x (s id, utf name,
 *      b level), the leader first, then utf text; the requests -7 b 0 s id (clan list, or kick
 *      when the asker leads a party with that member), b 1 s 0 disband, b 2 s own id leave
 *   -97 a party invitation: s leader id, utf name, b level, s flag, b 0, then per other member
 *      s id, utf name, b level, b 0 (JoinGroupCommand); answered -97 b 1|2, s leader id
 *   -24 the guide (ScrollPanel's request, b 0): utf text, lines marked "x0 " or "x1 " by style
 *   -20 money moved (giver and receiver; also after a merge's fee or a quest's reward): i gold, utf
 *      text ("" none)
 *   94 quests: b 2 a quest and the character's state of it (readQuest), after a map's objects;
 *      b 3 an item picked up, s item (counted on the quests); b 1 a quest handed in (the answer
 *      to sendQuestUpdate 1), s quest, utf text. A monster the character kills (a hit leaving it
 *      no hit points) is counted on the quests too.
 *   104 the lucky wheel (the answer to op 104: b -1 its items, or b the cell spun for): b -1,
 *      b n, n × (s item template, utf name) (ItemWheel); or b the cell the spin stops on
 *   85 the lottery (the answer to op 85: b -1 the numbers, or b a number to buy): utf text
 *      ("" none), b n, n × b a number still on offer (LotteryScreen.readNumbers)
 *   108 the character's outfits (op 108: b 0 list, b 1 or 2 put them into the chest): b n,
 *      per outfit s id, s template, s quantity, b 0 (SlotPanel's fashion view)
 *   87 the character's pets and mounts (the answer to op 87, b 0): b n, n × (b kind 1 pet or
 *      2 mount, s id, utf name, b level, utf note, i minutes) (RecordData)
 *   66 the trade (op 66: b 4 s id asks that player, b 2 b 0 s item id puts an item in or takes it
 *      out of the offer, b 5 confirms, b 3 s id ends it): b 4 s id, utf name opened; b 2 the
 *      offers, this player's then the other's (b n, per item s id, s template, s quantity); b 5
 *      utf text ended (both confirmed: the items have moved, -11 came first; or the other ended it)
 *   62 the market (Market: op 62 b 7 utf "" list, b 6 b 1|2 s index i price buy or bid, b 0 s item
 *      id i price i bid put up): b n, per item s id, s template, i price, i highest bid, utf
 *      seller, utf highest bidder ("" none) (Market.setListing); a purchase also brings -11 and -20,
 *      a refusal -20 with its text
 *   33 an NPC's shop (WorldScreen.openShop: op 33 b 0, b NPC type): b type, b n, per item
 *      s template, i price, s the most one purchase takes (SlotPanel.openShop). A purchase (op -35
 *      b 1 after op 33 b 2 b index selected the item, or op 33 b 1 s index i count) is answered
 *      with -11 (the items) and -20 (i gold, utf "" or the refusal)
 *   24 the storage (the answer to op 24, the units moved: b n, per unit b 1 taken out or 2 put
 *      in, s template, s 1; n 0 asks for it, OpenStorageAction): b n, per stored stack s code,
 *      s count, then b n, per bag stack s code, s count (ItemTables.bagSlots); opens the
 *      grid's storage tab when asked for
 *   -52 gem work (the answer to op -52 b type s id, RequestRecipesAction): utf text, b n, per
 *      recipe utf name, s first code (Recipe.startRow: it takes units of the codes startRow to
 *      startRow + 5), b units it takes; n > 0 opens the recipe view (SlotPanel.openRecipes); a
 *      completion (SendSaveDataAction) is answered with 24 (the stacks left) and -52 with the text
 * The travel list (also at the end of 13 played): b kind (-1: places sent on op 12, else the kind
 * sent on op 79), b n, then per place utf name, s map, s x, s y.
 * The character list (SlotChooser.load): b n, then per character i id, utf name, b class,
 * b gender, s level, b deleted.
 */
public class Session {
   /**
    * This class never assigns the shared instance.
    */
   public static Session instance;

   /**
    * Every branch reads fields in the exact order the server writes them, and one read too many or
    * too few shifts every later field. The packet is closed after every opcode, including dropped
    * ones. An IOException skips that close and goes to the caller.
    */
   public void handle(Packet message) throws IOException {
      DataInputStream in = message.in;
      switch (message.type) {
         case 1:
            // Login: 0 and the account's character list, which shows in place of the wait
            // message. Otherwise the server's text.
            // The local character is made here: choosing one copies its looks onto it.
            if (in.readByte() == 0) {
               // The list, the creation table and the top-up are read from the stream in that
               // order, before this chooser becomes the shared instance.
               SlotChooser chooser = new SlotChooser();
               chooser.load(in);
               CharacterCreateScreen.readTable(in);
               // the top-up for the account: utf account, utf link, utf SMS number, utf SMS text
               GameCanvas.world.setTopUp(in.readUTF(), in.readUTF(), in.readUTF(), in.readUTF());
               // Every successful login replaces the player with a new MapCharacter, so nothing of
               // an earlier character is kept.
               GameCanvas.world.player = new MapCharacter();
               SlotChooser.instance = chooser;
               chooser.close();
            } else {
               GameCanvas.showMessage(in.readUTF());
            }
            break;
         case 39: {
            // Register: 0 and the new account's name, or the server's text; asked by SMS
            // (RegisterSmsAction), 2 and the account's name, the number and the text of the SMS
            // that registers it: the account is made when the SMS comes (its answers:
            // ShowAccountInfoAction sent, ShowRegisterErrorAction not).
            int result = in.readByte();
            if (result == 0) {
               new ShowAccountInfoAction(in.readUTF()).execute();
            } else if (result == 2) {
               String account = in.readUTF();
               String number = in.readUTF();
               // The first argument is read last: account and number are already in locals, so
               // this readUTF takes the third field, the SMS text.
               game.GameMidlet.sendSms(in.readUTF(), "sms://" + number, new ShowAccountInfoAction(account), new ShowRegisterErrorAction());
            } else {
               GameCanvas.showMessage(in.readUTF());
            }
            break;
         }
         case 13: {
            // A character played, deleted or restored. Played: the character is placed and the
            // map goes to the loader thread, which loads it and then starts the world
            // (EnterWorldTask). Otherwise, or when refused, the list shows again, with the text.
            byte type = in.readByte();
            // The refusal text comes before the played fields. A refused play still carries a
            // character list, which the else branch reads.
            String refusal = in.readByte() == 0 ? null : in.readUTF();
            if (type == 1 && refusal == null) {
               MapCharacter player = GameCanvas.world.player;
               // The id arrives as an int but is kept as a short, so only its low 16 bits survive.
               player.id = (short) in.readInt();
               player.displayName = in.readUTF();
               short map = in.readShort();
               player.posX = in.readShort();
               player.posY = in.readShort();
               byte[] data = new byte[in.readInt()];
               // The map bytes come before the travel list in the stream, so they must be read
               // first.
               in.readFully(data);
               GameCanvas.world.readTravel(in);
               player.initialize();
               // The player is the only actor until the new map's monsters and characters arrive.
               GameCanvas.world.actors.removeAllElements();
               GameCanvas.world.actors.addElement(player);
               BackgroundLoader loader = Assets.loader;
               loader.pendingData = data;
               loader.pendingTask = new EnterWorldTask();
               loader.pendingMap = map;
            } else {
               SlotChooser.getInstance().load(in);
               SlotChooser.getInstance().close();
               if (refusal != null) {
                  GameCanvas.showMessage(refusal);
               }
            }
            break;
         }
         case 14:
            // Create: 0 and the list with the new character, which is picked; the form closes.
            // Otherwise the server's text over the form.
            if (in.readByte() == 0) {
               SlotChooser chooser = SlotChooser.getInstance();
               chooser.load(in);
               // The new character is the last slot; with an empty list this index would be -1.
               chooser.selected = chooser.slots.length - 1;
               new BackToCharacterListTask().execute();
            } else {
               GameCanvas.showMessage(in.readUTF());
            }
            break;
         case 12:
         case 79:
         case 31:
            // Travel (12 to a place, 79 to a place by kind, 31 back to the village): the player
            // goes to the map sent (WorldScreen.enterMap), whose travel list is read. Refused:
            // the world shows again, with the server's text.
            if (in.readByte() == 0) {
               short map = in.readShort();
               short x = in.readShort();
               short y = in.readShort();
               byte[] data = new byte[in.readInt()];
               in.readFully(data);
               GameCanvas.world.readTravel(in);
               GameCanvas.world.enterMap(map, x, y, data);
            } else {
               GameCanvas.world.start();
               GameCanvas.showMessage(in.readUTF());
            }
            break;
         case 4: {
            // Another character on the map walks to (x, y).
            MapCharacter character = GameCanvas.world.findCharacter(in.readShort());
            // Both coordinates are read before the checks, so an unknown id or the player's own id
            // still leaves the stream in step.
            short x = in.readShort();
            short y = in.readShort();
            if (character != null && character != GameCanvas.world.player) {
               character.moveTo(x, y);
            }
            break;
         }
         case -25:
            // Going to the selected actor (SendPositionCommand): the player walks to (x, y).
            GameCanvas.world.player.moveTo(in.readShort(), in.readShort());
            break;
         case 88:
         case 100:
            // A character's record: 88 the local player's looks, 100 another character appearing
            // on the map, its looks, or its leaving (WorldScreen.readCharacter).
            GameCanvas.world.readCharacter(in);
            break;
         case -57:
            // Monsters: b -1 and a monster type (the answer to Enemy.setKind's request), or b 1
            // and a monster, sent for each monster of a map the character enters and in answer to
            // the re-request (100) of one not configured yet.
            if (in.readByte() == -1) {
               readMonsterType(in);
            } else {
               readMonster(in);
            }
            break;
         case -66:
            // Attack (3) or defence (2) against the target: b action; a defence first brings the
            // target's move up to the character (s id, b path, s x, s y). Then the hit.
            if (in.readByte() == 2) {
               // The move fields are read even when no monster has that id, so readHit starts at
               // the right byte.
               Enemy monster = findMonster(in.readShort());
               byte path = in.readByte();
               short x = in.readShort();
               short y = in.readShort();
               if (monster != null) {
                  monster.targetIndex = path;
                  monster.moveTo(x, y);
               }
            }
            readHit(in);
            break;
         case 51:
            // A skill cast on a target (CastSkillCommand): the hit.
            readHit(in);
            break;
         case 36: {
            // The character's skills, sent as it enters a map: b n, n × b the step cost of each
            // (MapCharacter.stepCosts, which castSkill reads).
            byte[] costs = new byte[in.readByte()];
            in.readFully(costs);
            MapCharacter.stepCosts = costs;
            readSkills(in);
            break;
         }
         case -90:
            // The objects of the map just entered, sent after it (WorldScreen.readObjects).
            GameCanvas.world.readObjects(message);
            break;
         case -91:
            // The answer to working a farm plot (WorkPlotAction, op 4): the plot's new state.
            GameCanvas.world.readPlotAnswer(in);
            break;
         case -42: {
            // A map item kind's picture (MapItem asked with requestImage): where it sits from the
            // item's tile and its size; no bytes leave it without one.
            MapInfo info = MapInfo.get(in.readShort());
            info.offsetX = in.readShort();
            info.offsetY = in.readShort();
            byte[] image = new byte[in.readInt()];
            in.readFully(image);
            // A zero length clears the picture, and width and height then keep whatever they held
            // before.
            info.image = image.length > 0 ? Assets.createImage(image) : null;
            if (info.image != null) {
               info.width = info.image.getWidth();
               info.height = info.image.getHeight();
            }
            break;
         }
         case -5:
         case -18:
         case -28: {
            // A chat line: private (-5) to the sender's tab, clan (-18) to "Bang hội", world
            // (-28) to the inbox.
            String sender = in.readUTF();
            String line = sender + ": " + in.readUTF();
            ChatScreen.getInstance().addMessage(line, message.type == -5 ? sender : message.type == -18 ? "Bang hội" : null);
            break;
         }
         case -38: {
            // The letters (b mode 2) or the friends (b mode 0): b n, n × utf sender, utf text
            // (a friend: its name twice); opens the list over the current screen.
            byte mode = in.readByte();
            java.util.Vector rows = new java.util.Vector();
            // Counts are signed bytes, so a value above 127 comes out negative and the loop reads
            // no rows.
            for (int n = in.readByte(), i = 0; i < n; ++i) {
               InboxEntry row = new InboxEntry();
               row.sender = in.readUTF();
               row.text = in.readUTF();
               rows.addElement(row);
            }
            // The list records the current screen as the one "Đóng" returns to.
            new SelectionList(mode, rows).enter(GameCanvas.currentScreen);
            break;
         }
         case -17:
            // The answer to a top-up card (SendCardAction): b 1, the server's text.
            in.readByte();
            GameCanvas.showMessage(in.readUTF());
            break;
         case -10:
         case -16:
         case -7:
         case -13:
         case -14:
         case -15: {
            // The clan (ClanScreen.read): b 0 and the clan, b 1 refused, b 2 in no clan (left,
            // kicked); then utf text ("" none). Created (-10) and slogan set (-16) show the info
            // popup, the member list asked for (-7) the clan screen.
            byte status = in.readByte();
            if (status == 0) {
               // An existing clan screen is reused, and the shared instance is set only after the
               // read completes.
               ClanScreen clan = ClanScreen.instance != null ? ClanScreen.instance : new ClanScreen();
               clan.read(in);
               ClanScreen.instance = clan;
               if (message.type == -10 || message.type == -16) {
                  clan.showInfo();
               } else if (message.type == -7) {
                  // Only the member-list answer (-7) opens the clan screen; kicks, disbands and
                  // leaves just update the shared instance.
                  clan.onShow();
               }
            } else if (status == 3) {
               // The party (-7 is also the party's request: b 0 kick, b 1 disband, b 2 leave):
               // s the leader's id (0: in no party), b n, n x (s id, utf name, b level), the
               // leader first. The party menus (PartyListAction) read the list.
               GameCanvas.world.player.groupId = in.readShort();
               MapCharacter.partyMembers.removeAllElements();
               for (int n = in.readByte(); n > 0; --n) {
                  // Arguments are read left to right: id, name, level.
                  MapCharacter.partyMembers.addElement(new PartyMember(in.readShort(), in.readUTF(), in.readByte()));
               }
            } else if (status == 2) {
               ClanScreen.instance = null;
               // Leaving the clan clears the player's rank and sets marker style 3. The world
               // screen returns only when a clan screen or popup is showing.
               GameCanvas.world.player.rankId = -1;
               GameCanvas.world.player.markerStyle = 3;
               if (GameCanvas.currentScreen instanceof ClanScreen || GameCanvas.currentScreen instanceof InfoPopup) {
                  GameCanvas.world.start();
               }
            }
            // The text follows every status, refusals and the party included, so it is always
            // read.
            String text = in.readUTF();
            if (text.length() > 0) {
               GameCanvas.showMessage(text);
            }
            break;
         }
         case -97: {
            // A party invitation from another player: s the leader's id, utf its name, b its level,
            // s flag, then b 0 and the other members (JoinGroupCommand reads them when joining).
            // "Có" joins (-97 b 1, s the leader's id), "Không" declines (-97 b 2, s the id).
            short leader = in.readShort();
            String name = in.readUTF();
            byte level = in.readByte();
            short flag = in.readShort();
            // The confirm carries both answers, each with its own new -97 packet.
            GameCanvas.showConfirm(name + " m\u1eddi b\u1ea1n v\u00e0o nh\u00f3m.",
                  new JoinGroupCommand(GameCanvas.world, PacketSender.createPacket((byte) -97), leader, name, level, message, flag),
                  new DeclineGroupCommand(GameCanvas.world, PacketSender.createPacket((byte) -97), leader));
            break;
         }
         case -24:
            // The guide's text (ScrollPanel asks for it with op -24): utf text, "x0"/"x1" marking
            // the lines of each style.
            ScrollPanel.getInstance().setLines(in.readUTF());
            break;
         case -20: {
            // Money moved (TransferMoneyAction): i the character's gold now, utf text ("" none),
            // to the giver and to the one it reached.
            GameCanvas.world.player.gold = in.readInt();
            String text = in.readUTF();
            if (text.length() > 0) {
               GameCanvas.showMessage(text);
            }
            break;
         }
         case 24: {
            // The storage's stacks and the bag's (ItemSlot: id and code the item's code).
            java.util.Vector stored = new java.util.Vector();
            java.util.Vector bag = new java.util.Vector();
            for (int list = 0; list < 2; ++list) {
               for (int n = in.readByte(); n > 0; --n) {
                  ItemSlot slot = new ItemSlot();
                  // One short gives both id and code.
                  slot.id = slot.code = in.readShort();
                  slot.count = in.readShort();
                  (list == 0 ? stored : bag).addElement(slot);
               }
            }
            // The bag list is refilled in place, so holders of the same Vector see the new stacks;
            // the storage list is replaced.
            ItemTables.bagSlots.removeAllElements();
            for (int i = 0; i < bag.size(); ++i) {
               ItemTables.bagSlots.addElement(bag.elementAt(i));
            }
            ItemTables.boxSlots = stored;
            // The storage tab opens only when SlotPanel asked for the storage; otherwise the lists
            // just update.
            if (SlotPanel.getInstance().waitingStorage) {
               SlotPanel.openStorage(SlotPanel.getInstance(), stored);
            }
            break;
         }
         case -11: {
            // The character's items: the bag tab of the item grid (SlotPanel) lists them.
            java.util.Vector items = new java.util.Vector();
            for (int n = in.readByte(); n > 0; --n) {
               Item item = new Item();
               item.uid = in.readShort();
               item.templateId = in.readShort();
               item.quantity = in.readShort();
               item.worn = in.readByte() == 1;
               item.enhanceLevel = in.readShort();
               item.locked = in.readByte();
               item.requiredLevel = in.readShort();
               item.category = in.readByte();
               // The consumable kind comes from the item's template, not from the packet.
               item.consumableIndex = Assets.getTemplate(item.templateId).consumable;
               items.addElement(item);
            }
            // The new Vector replaces MapCharacter.items, where trades, upgrades and details look
            // items up by uid.
            MapCharacter.items = items;
            // Consumable counts are redone on every new item list, so the quick-key numbers follow
            // the bag.
            countConsumables(items);
            SlotPanel grid = SlotPanel.getInstance();
            // The grid takes the new list only on the bag tab outside the fashion view; other tabs
            // keep their lists.
            if (SlotPanel.currentTab == 0 && !grid.fashion) {
               grid.items = items;
            }
            // With an empty list Math.min gives -1 and Math.max lifts it to 0; otherwise the
            // selection stays inside the list.
            grid.selectedIndex = Math.max(0, Math.min(grid.selectedIndex, items.size() - 1));
            break;
         }
         case -76:
            // The items arrived earlier on -11, so only the text is shown here.
            GameCanvas.showMessage(in.readUTF());
            break;
         case -52: {
            String text = in.readUTF();
            java.util.Vector recipes = new java.util.Vector();
            for (int n = in.readByte(); n > 0; --n) {
               Recipe recipe = new Recipe();
               recipe.name = in.readUTF();
               recipe.startRow = in.readShort();
               recipe.requiredCount = in.readByte();
               recipes.addElement(recipe);
            }
            // The recipe view opens only when at least one recipe came; the text shows either way.
            if (recipes.size() > 0) {
               SlotPanel.openRecipes(SlotPanel.getInstance(), recipes);
            }
            if (text.length() > 0) {
               GameCanvas.showMessage(text);
            }
            break;
         }
         case -69: {
            // The upgrade screen's answer (SendCardsAction): the result shows in the screen's
            // message box, blinking; the item takes its new level and lock, the stacks used are
            // gone, and the slots may be filled again.
            ItemSlotScreen screen = ItemSlotScreen.getInstance();
            boolean done = in.readByte() == 0;
            // The message text follows the status in both outcomes.
            screen.messageText = in.readUTF();
            if (done) {
               short id = in.readShort();
               short level = in.readShort();
               byte locked = in.readByte();
               // Every item with the matching uid is updated; the loop does not stop at the first
               // one.
               for (int i = 0; i < MapCharacter.items.size(); ++i) {
                  Item item = (Item) MapCharacter.items.elementAt(i);
                  if (item.uid == id) {
                     item.enhanceLevel = level;
                     item.locked = locked;
                  }
               }
               // The stacks are read only on success: the storage list is replaced and the bag
               // list is cleared in place.
               ItemTables.boxSlots = new java.util.Vector();
               ItemTables.bagSlots.removeAllElements();
               for (int list = 0; list < 2; ++list) {
                  for (int n = in.readByte(); n > 0; --n) {
                     ItemSlot slot = new ItemSlot();
                     slot.id = slot.code = in.readShort();
                     slot.count = in.readShort();
                     (list == 0 ? ItemTables.boxSlots : ItemTables.bagSlots).addElement(slot);
                  }
               }
            }
            // These run for both outcomes: the message blinks from frame 10 and the slots can be
            // chosen again.
            screen.showMessage = true;
            screen.animFrame = 10;
            ItemSlotScreen.canSelect = true;
            screen.refresh(false, false);
            // Clearing the dialog closes the wait message shown during the upgrade.
            GameCanvas.dialog = null;
            break;
         }
         case -68: {
            // The grind's answer (GrindItemAction): the wait message closes and the grind screen
            // plays the result (arrows into the centre, sparks down to slot 4, the powder sliding
            // in as the item slides out); the bag's stacks are the new ones. The item's going
            // comes with -11, which the screen's list takes up when the play has ended.
            if (in.readByte() != 0) {
               // A refusal carries only the text, so the stacks and the grind screen stay as they
               // were.
               GameCanvas.showMessage(in.readUTF());
               break;
            }
            short code = in.readShort();
            byte kind = in.readByte();
            byte count = in.readByte();
            // The bag stacks are replaced even when the grind screen is no longer showing.
            ItemTables.bagSlots.removeAllElements();
            for (int n = in.readByte(); n > 0; --n) {
               ItemSlot slot = new ItemSlot();
               slot.id = slot.code = in.readShort();
               slot.count = in.readShort();
               ItemTables.bagSlots.addElement(slot);
            }
            GameCanvas.dialog = null;
            if (GameCanvas.currentScreen instanceof CraftScreen) {
               CraftScreen screen = (CraftScreen) GameCanvas.currentScreen;
               // The slide and animation state are reset before setSkill starts the result play.
               screen.slideLeft = screen.cellSize;
               screen.slideOffset = 0;
               screen.animating = false;
               screen.setSkill(code, kind, count);
            }
            break;
         }
         case 17:
            // A repair paid (SlotPanel.repair, op 17): i the character's gold after it.
            GameCanvas.world.player.gold = in.readInt();
            break;
         case 21: {
            // An item's details, kept on the item for its info text (Item.getDescription).
            short id = in.readShort();
            // Only the first item with the id takes the fields. With no match they stay unread,
            // which costs nothing because nothing is read after them.
            for (int i = 0; i < MapCharacter.items.size(); ++i) {
               Item item = (Item) MapCharacter.items.elementAt(i);
               if (item.uid == id) {
                  item.lineIndex = in.readByte();
                  item.enhanceLevel = in.readShort();
                  item.durability = in.readShort();
                  item.durabilityMax = in.readShort();
                  item.requiredLevel = in.readShort();
                  item.category = in.readByte();
                  break;
               }
            }
            break;
         }
         case 94: {
            // 2 is a quest and 3 an item picked up. Anything else is a hand-in, whose quest id is
            // read and discarded before its text.
            byte what = in.readByte();
            if (what == 2) {
               readQuest(in);
            } else if (what == 3) {
               // Kind -1 tells countForQuests that the second argument is an item.
               countForQuests(-1, in.readShort());
            } else {
               in.readShort();
               GameCanvas.showMessage(in.readUTF());
            }
            break;
         }
         case 104:
            // The lucky wheel (op 104): b -1, b n, n × (s item template, utf name) the items on
            // it, which open the wheel; or b the cell the spin stops on (WheelSpinPanel.land).
            byte cell = in.readByte();
            // -1 means the item list follows; any other value is the cell the spin lands on.
            if (cell == -1) {
               java.util.Vector ring = new java.util.Vector();
               for (int n = in.readByte(); n > 0; --n) {
                  ring.addElement(new ItemDrawable(in.readShort(), in.readUTF()));
               }
               // The open menu closes before the wheel appears.
               GameCanvas.closeMenu();
               ItemWheel.open(ring);
            } else {
               WheelSpinPanel.getInstance().land(cell);
            }
            break;
         case 85: {
            // The lottery (op 85: b -1 the numbers, or b a number bought): utf text ("" none),
            // then the numbers still on offer (LotteryScreen.readNumbers), shown in the number picker.
            String text = in.readUTF();
            LotteryScreen deck = LotteryScreen.getInstance();
            // readNumbers is handed the packet and reads on after the text already taken.
            deck.readNumbers(message);
            // The picker is activated only when not already on screen, so the answer to a purchase
            // does not enter it again.
            if (GameCanvas.currentScreen != deck) {
               deck.activate();
            }
            GameCanvas.closeMenu();
            if (text.length() > 0) {
               GameCanvas.showMessage(text);
            }
            break;
         }
         case 108: {
            // The character's outfits (the answer to op 108: b 0 the list, b 1 or 2 after putting
            // them into the chest): b n, per outfit s id, s template, s quantity, b 0; they show on
            // the item grid's fashion view.
            java.util.Vector outfits = new java.util.Vector();
            for (int n = in.readByte(); n > 0; --n) {
               Item item = new Item();
               item.uid = in.readShort();
               item.templateId = in.readShort();
               item.quantity = in.readShort();
               item.worn = in.readByte() == 1;
               outfits.addElement(item);
            }
            SlotPanel.openFashion(SlotPanel.getInstance(), outfits);
            break;
         }
         case 87: {
            // The character's pets and mounts (PetMenuAction's "Lấy ID"): b n, n × RecordData;
            // each opens PetSlotMenuAction, which offers the three pet or mount slots.
            java.util.Vector entries = new java.util.Vector();
            for (int n = in.readByte(); n > 0; --n) {
               RecordData record = RecordData.read(in);
               // Each entry's task holds its own record, read in full before the next one.
               entries.addElement(new MenuItem(record.name, new PetSlotMenuAction(SlotPanel.getInstance(), record)));
            }
            GameCanvas.menu.show(entries, 0);
            break;
         }
         case 66: {
            // The trade: b 4 opened (s the other's id, utf name), b 2 the offers (this player's,
            // then the other's: b n, per item s id, s template, s quantity), b 5 ended (utf text,
            // after the items have come in -11, or the other closed the grid).
            int sub = in.readByte();
            SlotPanel grid = SlotPanel.getInstance();
            if (sub == 4) {
               // The id comes before the name, in the order of the opening fields.
               grid.tradeId = in.readShort();
               SlotPanel.openTrade(grid, in.readUTF());
            } else if (sub == 2) {
               // This player's offer comes first; readOffer fills it with the player's own bag
               // items, marked pending.
               grid.pendingItems = readOffer(in, true);
               grid.otherItems = readOffer(in, false);
            } else if (sub == 5) {
               // The tab goes back to the bag before the grid closes and the world returns.
               SlotPanel.currentTab = 0;
               grid.cancel();
               GameCanvas.world.activate();
               GameCanvas.showMessage(in.readUTF());
            }
            break;
         }
         case 62: {
            // The market's items (the answer to Market's op 62 b 7, and after a sale, a purchase or a
            // bid): b n, per item s id, s template, i price, i highest bid, utf seller, utf who
            // made the highest bid ("" none).
            java.util.Vector listing = new java.util.Vector();
            for (int n = in.readByte(); n > 0; --n) {
               Item item = new Item();
               item.uid = in.readShort();
               item.templateId = in.readShort();
               item.sellPrice = in.readInt();
               item.bidPrice = in.readInt();
               item.auctionTitle = in.readUTF();
               String bidder = in.readUTF();
               // An empty bidder is stored as null, so "no bid" reads as null rather than "".
               item.topBidder = bidder.length() > 0 ? bidder : null;
               listing.addElement(item);
            }
            Market.setListing(listing);
            break;
         }
         case 33: {
            // An NPC's shop (the answer to WorldScreen.openShop, op 33 b 0): b NPC type, b n, per
            // item s template, i price, s the most one purchase takes; the grid's shop tab lists them.
            int type = in.readByte();
            java.util.Vector stock = new java.util.Vector();
            for (int n = in.readByte(); n > 0; --n) {
               Item item = new Item();
               // The uid is the item's position in the stock, which a purchase refers to by index
               // (op 33 b 1 s index).
               item.uid = (short) stock.size();
               item.templateId = in.readShort();
               item.sellPrice = in.readInt();
               item.quantity = in.readShort();
               stock.addElement(item);
            }
            SlotPanel.openShop(SlotPanel.getInstance(), type, stock);
            break;
         }
         default:
            // No client code is known to consume this opcode; the message is dropped.
            break;
      }
      message.close();
   }

   /**
    * A monster type: s kind, utf name, b frame set, b speed, s frame width, s frame height,
    * s offset x, s offset y, b shadow x, b shadow y, s body height, i n, n bytes of image. It fills
    * the type Enemy.setKind put in place, and the monsters of that kind draw with it.
    */
   private static void readMonsterType(DataInputStream in) throws IOException {
      short kind = in.readShort();
      // An existing type object is filled in place, so monsters already holding it draw with the
      // new data; kind must lie within enemyTypes.
      EnemyType type = Assets.enemyTypes[kind] != null ? Assets.enemyTypes[kind] : new EnemyType();
      type.displayName = in.readUTF();
      type.frameSet = in.readByte();
      type.walkSpeed = in.readByte();
      type.frameWidth = in.readShort();
      type.frameHeight = in.readShort();
      type.offsetX = in.readShort();
      type.offsetY = in.readShort();
      type.shadowX = in.readByte();
      type.shadowY = in.readByte();
      type.iconOffsetY = in.readShort();
      byte[] image = new byte[in.readInt()];
      in.readFully(image);
      type.imageData = image;
      type.load();
      // For a new type this stores it; for an existing one it stores the same object again.
      Assets.enemyTypes[kind] = type;
   }

   /**
    * A monster: s id, s kind, s x, s y, i hit points, i most hit points, b icon, i the damage its
    * strike shows, i ms it stays away when dead. A new one is put on the map at (x, y), its spawn
    * point, asking for its type if the kind is new (Enemy.setKind); then it is configured.
    */
   private static void readMonster(DataInputStream in) throws IOException {
      short id = in.readShort();
      StatBlock info = new StatBlock();
      info.kind = in.readShort();
      info.x = in.readShort();
      info.y = in.readShort();
      info.hitPoints = in.readInt();
      info.maxHitPoints = in.readInt();
      info.frameIndex = in.readByte();
      info.damage = in.readInt();
      info.respawnDelay = in.readInt();
      Enemy monster = findMonster(id);
      boolean isNew = monster == null;
      if (isNew) {
         monster = newMonster(info.kind);
         ((MapObject) monster).kind = 1;
         monster.id = id;
         monster.setKind(info.kind);
      }
      // Only a monster not yet initialized takes the sent place as its position and spawn point;
      // one already on the map stays where it is.
      if (!monster.initialized) {
         monster.posX = monster.spawnX = info.x;
         monster.posY = monster.spawnY = info.y;
      }
      monster.configure(info);
      // A new monster joins the actors only after configure, so it is never listed unconfigured.
      if (isNew) {
         GameCanvas.world.actors.addElement(monster);
      }
   }

   /**
    * A hit: b caster tag, s caster id, b target tag, s target id (tag 0 a character, 1 a monster),
    * b skill, i damage, b hit type, i the target's hit points after it (-1: unchanged). A
    * character plays the skill's cast (castSkill), whose shot shows the damage on the target and
    * brings its hit points down as it lands; a monster strikes at the character (setBehavior; a
    * monster of kind 90 with its list of targets). A monster left with none comes back after its
    * respawn delay.
    */
   private static void readHit(DataInputStream in) throws IOException {
      MapObject caster = findActor(in.readByte(), in.readShort());
      MapObject target = findActor(in.readByte(), in.readShort());
      byte skill = in.readByte();
      SkillInfo info = new SkillInfo();
      info.damage = in.readInt();
      info.level = in.readByte();
      int hitPoints = in.readInt();
      // All fields are read before this return, so an unknown caster or target only skips the
      // effect.
      if (caster == null || !(target instanceof Actor)) {
         return;
      }
      Actor victim = (Actor) target;
      // A value of -1 sets the target to the current hit points, leaving them where they are.
      victim.targetHp = hitPoints >= 0 ? hitPoints : victim.hitPoints;
      if (victim instanceof Enemy) {
         Enemy monster = (Enemy) victim;
         monster.attach(caster);
         // Exactly 0 counts as a kill: the monster is due back respawnDelay ms from now, and only
         // the player's own kills count for quests.
         if (hitPoints == 0) {
            monster.respawnTime = System.currentTimeMillis() + monster.respawnDelay;
            if (caster == GameCanvas.world.player) {
               countForQuests(monster.kind, -1);
            }
         }
      }
      if (caster instanceof MapCharacter) {
         ((MapCharacter) caster).castSkill(victim, info, skill, (byte) 1);
      } else if (caster instanceof Enemy && ((Enemy) caster).kind == 90) {
         // Kind 90 strikes a list of targets (setBehavior with a Vector: VolleyBehavior); each shot
         // shows the damage its target holds.
         java.util.Vector targets = new java.util.Vector();
         targets.addElement(victim);
         // The damage is stored on the victim because the volley shows the damage each target
         // holds.
         victim.damage = info.damage;
         ((Enemy) caster).setBehavior(targets, skill);
      } else if (caster instanceof Enemy && target instanceof MapCharacter) {
         ((Enemy) caster).setBehavior((MapCharacter) target, info.damage);
      }
   }

   /** The actor with the type tag (0 a character, 1 a monster) and id on the map; null if none. */
   private static MapObject findActor(byte kind, short id) {
      // Any tag other than 1 is looked up as a character.
      return kind == 1 ? (MapObject) findMonster(id) : GameCanvas.world.findCharacter(id);
   }

   /** The monster (Enemy) on the map with server id {@code id}; null when there is none. */
   private static Enemy findMonster(int id) {
      // This scans all actors in order; the first monster with the id wins.
      for (int i = 0; i < GameCanvas.world.actors.size(); ++i) {
         Object actor = GameCanvas.world.actors.elementAt(i);
         if (actor instanceof Enemy && ((Enemy) actor).id == id) {
            return (Enemy) actor;
         }
      }
      return null;
   }

   /**
    * The character's skills after the step costs of reply 36: b n, per skill utf name, i price,
    * b level (0 not learnt), b m, m × s the character level a point at each skill level needs;
    * then s skill points, s character level, i gold, i hit points, i most hit points and utf text
    * ("" none; else it is shown, e.g. a skill learnt or refused). It fills SkillCalc.skills and levelTable and
    * MapCharacter.skillLevels.
    */
   static void readSkills(DataInputStream in) throws IOException {
      // n is a signed byte, so above 127 the array sizes go negative and allocation throws.
      int n = in.readByte();
      java.util.Vector skills = new java.util.Vector();
      int[] levels = new int[n];
      short[][] table = new short[n][];
      for (int i = 0; i < n; ++i) {
         SkillInfo skill = new SkillInfo();
         // A skill's id is its position in the list.
         skill.id = (byte) i;
         skill.name = in.readUTF();
         skill.price = in.readInt();
         skill.level = levels[i] = in.readByte();
         // Each skill's table length is its own byte; table[i][j] is the character level a point
         // at skill level j needs.
         table[i] = new short[in.readByte()];
         for (int j = 0; j < table[i].length; ++j) {
            table[i][j] = in.readShort();
         }
         skills.addElement(skill);
      }
      SkillCalc.skills = skills;
      SkillCalc.levelTable = table;
      MapCharacter.skillLevels = levels;
      MapCharacter player = GameCanvas.world.player;
      player.skillPoints = in.readShort();
      player.level = in.readShort();
      player.gold = in.readInt();
      // Hit points and their target both take the sent value, so they start equal.
      player.hitPoints = player.targetHp = in.readInt();
      player.maxHitPoints = in.readInt();
      String text = in.readUTF();
      if (text.length() > 0) {
         GameCanvas.showMessage(text);
      }
   }

   /**
    * A quest (reply 94 b 2, see the table): into WorldScreen.firstQuest, secondQuest or thirdQuest by its slot.
    * Its counters are the monster kinds (type 0, 4) or the items (type 2, whose names go into
    * NamedSprite.names) with the count each needs and what is done.
    */
   private static void readQuest(DataInputStream in) throws IOException {
      byte slot = in.readByte();
      Quest quest = new Quest(in.readShort());
      quest.type = in.readByte();
      quest.phase = in.readByte();
      quest.startNpcKind = in.readShort();
      quest.endNpcKind = in.readShort();
      quest.rewardId = in.readByte();
      quest.limit = in.readShort();
      quest.questName = in.readUTF();
      quest.hintText = in.readUTF();
      quest.endText = in.readUTF();
      for (int n = in.readByte(); n > 0; --n) {
         quest.startTexts.addElement(in.readUTF());
      }
      for (int n = in.readByte(); n > 0; --n) {
         quest.altStepTexts.addElement(in.readUTF());
      }
      int n = in.readByte();
      short[] ids = new short[n];
      short[] totals = new short[n];
      short[] done = new short[n];
      for (int i = 0; i < n; ++i) {
         ids[i] = in.readShort();
         totals[i] = in.readShort();
         done[i] = in.readShort();
         String name = in.readUTF();
         // Every counter carries a name, but only item quests (type 2) keep it.
         if (quest.type == 2) {
            // names grows to fit the largest id and keeps the old entries; length 10 and id 12
            // give an array of 13.
            if (ids[i] >= NamedSprite.names.length) {
               String[] names = new String[ids[i] + 1];
               System.arraycopy(NamedSprite.names, 0, names, 0, NamedSprite.names.length);
               NamedSprite.names = names;
            }
            NamedSprite.names[ids[i]] = name;
         }
      }
      if (quest.type == 2) {
         quest.itemIds = ids;
         quest.itemTotals = totals;
         quest.itemProgress = done;
      } else {
         quest.collectIds = ids;
         quest.targetCounts = totals;
         quest.progress = done;
      }
      // Slot 0 is the first quest, 1 the second, and any other value the third.
      if (slot == 0) {
         WorldScreen.firstQuest = quest;
      } else if (slot == 1) {
         WorldScreen.secondQuest = quest;
      } else {
         WorldScreen.thirdQuest = quest;
      }
   }

   /**
    * A monster of that kind the character killed (item -1) or an item it picked up (kind -1):
    * each taken quest (phase 2) counts it, and the message box shows what its counter says
    * ("Giết được 1/2 ...", "Nhặt được ...", "Nhiệm vụ ... đã hoàn thành"). A quest whose count
    * is full goes on to phase 1: its NPC takes it back.
    */
   private static void countForQuests(int kind, int item) {
      // The three slots are checked in turn, so one kill or pickup can advance several quests.
      Quest[] quests = {WorldScreen.firstQuest, WorldScreen.secondQuest, WorldScreen.thirdQuest};
      for (int i = 0; i < quests.length; ++i) {
         Quest quest = quests[i];
         // Only taken quests (phase 2) count kills and pickups.
         if (quest == null || quest.phase != 2) {
            continue;
         }
         // A kind without a loaded type passes an empty name.
         String text = item >= 0 ? quest.itemProgressMessage(item)
               : quest.isGatherQuest() ? quest.collectMessage(kind, Assets.enemyTypes[kind] == null ? "" : Assets.enemyTypes[kind].displayName)
               : quest.collectProgressMessage(kind);
         if (text.length() > 0) {
            GameCanvas.showMessage(text);
            // Completion is recognised only by this suffix, so the counter message must end with "
            // đã hoàn thành" for the quest to move to phase 1.
            if (text.endsWith(" \u0111\u00e3 ho\u00e0n th\u00e0nh")) {
               quest.phase = 1;
            }
         }
      }
   }

   /**
    * The hero's count of each consumable kind (MapCharacter.consumableCounts, shown on a quick key that
    * holds the kind) is what the bag's items of that kind hold.
    */
   static void countConsumables(java.util.Vector items) {
      // Before a player exists, as before login, nothing is counted.
      if (GameCanvas.world.player == null) {
         return;
      }
      int[] counts = GameCanvas.world.player.consumableCounts;
      for (int i = 0; i < ItemTables.consumables.length; ++i) {
         counts[i] = 0;
      }
      for (int i = 0; i < items.size(); ++i) {
         Item item = (Item) items.elementAt(i);
         // A negative consumableIndex marks an item that is not a consumable.
         if (item.consumableIndex >= 0) {
            counts[item.consumableIndex] += item.quantity;
         }
      }
   }

   /**
    * An offer of the trade (op 66 b 2): b n, per item s id, s template, s quantity. This player's
    * own (mine) are its bag's items, marked pending, and the bag's others are unmarked.
    */
   private static java.util.Vector readOffer(DataInputStream in, boolean mine) throws IOException {
      java.util.Vector offer = new java.util.Vector();
      // All own items are unmarked first, so only those in this offer end up pending.
      for (int i = 0; mine && i < MapCharacter.items.size(); ++i) {
         ((Item) MapCharacter.items.elementAt(i)).pending = false;
      }
      for (int n = in.readByte(); n > 0; --n) {
         Item item = new Item();
         item.uid = in.readShort();
         item.templateId = in.readShort();
         item.quantity = in.readShort();
         for (int i = 0; mine && i < MapCharacter.items.size(); ++i) {
            if (((Item) MapCharacter.items.elementAt(i)).uid == item.uid) {
               // A matching bag item replaces the one just read, so the bag item's quantity is
               // kept, not the sent one.
               item = (Item) MapCharacter.items.elementAt(i);
               item.pending = true;
            }
         }
         offer.addElement(item);
      }
      return offer;
   }

   /** Kinds of the special monsters the factory knows (see newMonster). */
   static final short HOPPING_KIND = 91;
   static final short WALL_KIND = 92;
   static final short SPARK_KIND = 93;
   static final short SWORD_KIND = 94;
   static final short MISSILE_KIND = 89;
   static final short RING_KIND = 88;
   static final short BOLT_KIND = 87;
   static final short CHARGER_KIND = 39;

   /**
    * The monster factory: the class a new monster of the server's kind is made of. The special
    * kinds have classes of their own (BouncingSprite hops and throws, WallMonster is a wall
    * that shakes when hit, SparkMonster strikes its targets with sparks from over its head, in
    * its mode 0, SwordsmanMonster swings in eight frames and strikes its list of targets,
    * MissileMonster drifts when pushed and fires homing missiles at its attacker, RingCasterMonster
    * throws a ring of twelve homing shots at each target of its list, BoltMonster is drawn in
    * layers and throws bolts, ChargerMonster, kind 39, is drawn in parts with swinging arms and
    * gathers charge particles when pushed); every other kind is a plain Enemy. The client fixes
    * these kinds: 91 hops, 92 the wall, 93 sparks, 94 the swordsman, 89 missiles, 88 rings, 87
    * bolts and 39 the charger.
    */
   static Enemy newMonster(short kind) {
      switch (kind) {
         case HOPPING_KIND:
            return new BouncingSprite();
         case WALL_KIND:
            return new WallMonster();
         case SPARK_KIND:
            return new SparkMonster(0);
         case SWORD_KIND:
            return new SwordsmanMonster();
         case MISSILE_KIND:
            return new MissileMonster();
         case RING_KIND:
            return new RingCasterMonster();
         case BOLT_KIND:
            return new BoltMonster();
         case CHARGER_KIND:
            return new ChargerMonster();
         default:
            return new Enemy();
      }
   }
}
