import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GameServer: a plain stand-in for the game's server, NOT the game's server itself. It lets the
 * client be run and tested on this machine. It listens on 127.0.0.1 only (default port 19129),
 * speaks the client's wire protocol, keeps accounts and characters in memory (lost when it stops)
 * and answers each request from what the request carries and what it holds, with no game rules
 * beyond that. Every payment (card, coin, SMS) is answered as unpaid.
 *
 *   java stubs/GameServer.java [port]
 *
 * Wire format (the client's, see the analysis notes on the network):
 *   frame: opcode byte, 2-byte big-endian length, body. Server frames may instead use the
 *   extended header 0x80, opcode, 4-byte length (only after the key exchange; the four length
 *   bytes are masked in the order the client unmasks them: last byte first).
 *   Key exchange: the client sends -40 with an empty body, plain; the answer is -40 with a byte
 *   count n and n key bytes (here n = 1, key 0). From the next byte on every byte in both
 *   directions is XORed with the key, with separate read and write positions.
 *
 * Opcodes it answers (request -> reply). The client's code does not record the server's
 * opcodes, so each reply goes on the request's own opcode and carries the fields the client's
 * handler (unnamed.Session) reads. b = byte, s = short, i = int, utf = writeUTF.
 *   -40 key request, empty       -> -40: b 1, b 0
 *   -1  pre-login: b kind (2)    -> no reply (the client reads none); the kind is kept for the
 *                                   connection
 *   1   login: utf user, utf pass, utf version, utf platform, utf clientPro, utf provider, utf agent,
 *       b 0, s client version, b guest (-1 guest, else 0), b server flag
 *                                -> 1: b 0, the character list, the creation table, the
 *                                   top-up: utf the account, utf the link (TOP_UP_LINK, on this
 *                                   machine), utf the SMS number (SMS_NUMBER), utf the SMS text
 *                                   ("NAP " and the account); no SMS or link is paid
 *                                   1: b 1, utf text (no name, no such account, wrong password)
 *   13  character: b type (1 play, 2 delete, 3 restore), i character id
 *                                -> 13: b type, b 0, then for type 1 the character placed on its
 *                                   map: i id, utf name, s map, s x, s y, i n, n bytes of map,
 *                                   the travel list; for types 2 and 3 the character list
 *                                   13: b type, b 1, utf text, the character list (not one of the
 *                                   account's characters, or a deleted one to play)
 *   14  create: utf name, b element, b start value, b class, b gender, b server
 *                                -> 14: b 0, the character list (the new character last)
 *                                   14: b 1, utf text (name outside 4-15 characters or taken)
 *   39  register: utf user, utf pass, utf clientPro, utf provider, utf agent (then b 1: by SMS)
 *                                -> 39: b 0, utf user (the account is made)
 *                                   39: b 2, utf user, utf SMS number, utf SMS text ("DK", the
 *                                   user and the password) by SMS: the account is not made
 *                                   39: b 1, utf text (no name or password, name taken)
 *   88  own record, empty         -> 88: the character's record
 *   100 record: b 0, s id          -> 100: that character's record, or s id, b 0 when it is not on
 *                                   the asker's map
 *   4   walk: s x, s y (pixels)    -> no reply; the others on the map get 4: s id, s x, s y
 *   4   work a farm plot: b id     -> -91: s id, the plot, utf text (sown, not ripe yet, harvested);
 *                                   the others on the map get the same with "" (unknown id: none)
 *   -42 picture: s kind, b 0, b 0  -> -42: s kind, s offset x, s offset y, i n, n bytes of PNG (a
 *                                   32 x 32 placeholder box; MapItem asks it for a map item kind)
 *   -25 go to: b tile x, b tile y  -> -25: s x, s y (the tile's middle); the others get 4
 *   12  travel: s map, s tile x, s tile y
 *   79  travel: b kind, s map (to the map's middle)
 *   31  back to the village (map 70, to its middle)
 *                                -> the same opcode: b 0, s map, s x, s y, i n, n bytes of map,
 *                                   the travel list; or b 1, utf text (no such map or place)
 *   -57 monster type: b -1, s kind -> -57: b -1, s kind, the type (kinds 1-3 and 87-94; others no
 *                                   reply)
 *   100 with a monster's id (below 0) -> -57: b 1, the monster's record (no reply when it is dead)
 *   -66 b action, b target (the monster id's low byte): 3 attack, 2 defend
 *                                -> -66: b action; for 2 first the target's move up to the
 *                                   character: s id, b path 0, s x, s y (where the stand-in has the
 *                                   character); then the hit: 3 the character's on the monster,
 *                                   2 the monster's strike on the character, blocked (damage 0)
 *   51  skill on a target: b 1, s target id, b 0, b skill, s 0
 *                                -> 51: the hit (the character's skill on the monster)
 *                                   A dead or unknown target gets no reply. The others on the map
 *                                   get the same -66 and 51 frames.
 *   -5  private line: utf to, utf text -> the character named to gets -5: utf sender, utf text
 *   -18 clan line, -28 world line: utf text -> every character in the clan, the sender too (-18),
 *       or every other in the world (-28) gets the same opcode: utf sender, utf text
 *       A private line delivered is kept as the receiver's letter, and the two become friends.
 *   -31 a line to a character by id: s id, b mode (not used), utf text -> as -5 to that character
 *   -38 the letters or friends: b mode (2 letters, 0 friends) -> -38: b mode, b n, n × utf sender,
 *       utf text (a friend: its name twice)
 *   -39 remove: b kind (2 a friend), utf name -> no reply (the client drops the row itself)
 *   -43 reset a skill of a skill list: s id (sent by MessageOpenAction in mode 5) -> not answered
 *   36  add a skill point: b skill -> 36: the skills, text "Đã cộng điểm kỹ năng." (the skill
 *                                   gains a level, a point is spent) or a refusal (no point, too
 *                                   low a level, last level)
 *   37  learn a skill from an NPC: b value, b skill
 *                                -> 36: the skills, text "Đã học kỹ năng." (level 1, gold less
 *                                   its price) or a refusal (learnt already, too little gold)
 *   -17 top-up card: b kind (0 luong, 1 xu), utf serial, utf code (logged)
 *                                -> -17: b 1, utf text: unpaid, like any billing stand-in (no
 *                                   card is checked or charged)
 *   -10 make a clan: s emblem, utf name (1-25 characters, not taken, the maker in no clan)
 *   -16 slogan: utf text   -7 member list: b 0, s emblem   -13 kick (the leader): utf name
 *   -14 disband or restore (the leader), empty   -15 leave, empty
 *   -7 is also the party's: b 0, s member id kick (when the asker leads a party with that member;
 *       else it is the clan's member list above), b 1, s 0 disband (the leader), b 2, s own id
 *       leave -> -7: b 3, s leader id (0 none), b n, n x (s id, utf name, b level), the leader
 *       first, utf text, to each member concerned (an empty list to those out of it); a party
 *       left with one member is gone
 *   -97 party: b 0, utf name invites that character (a stand-in request no client code sends:
 *       the tests use it) -> the invitee gets -97: s inviter id, utf name, b level, s flag 0,
 *       b 0, per other member s id, utf name, b level, b 0; b 1, s id joins the party of that
 *       character (made with it leading when it has none) -> every member -7 b 3 (above);
 *       b 2, s id declines -> no reply
 *   -98 join a clan: utf name (a stand-in request no client code sends: the tests use it to put
 *       a second member in a clan), answered as -10 (the clan joined)
 *                                -> the same opcode: b 0, the clan (utf name, s emblem, utf slogan,
 *                                   b 1 the asker leads it, b 1 disbanded, b n, n × utf member,
 *                                   the leader first), utf text; or b 1, utf text (refused); -15
 *                                   b 2, utf "" (in no clan now). A kicked member that plays gets
 *                                   -13: b 2, utf text. A clan whose last member leaves is gone.
 *                                   A clan made or joined, or its slogan set: each member that
 *                                   plays, the asker too, gets -18: utf the asker's name, utf the
 *                                   text (the slogan for -16).
 *   -24 the guide: b 0           -> -24: utf the guide's text (GUIDE, a placeholder; lines,
 *                                   split by \n, starting "x0 " are headings, "x1 " plain text)
 *   -20 money transfer: i amount -> -20: i gold, utf "" to the giver, and to the other character
 *                                   nearest it on its map -20: i gold, utf text (who gave how much);
 *                                   refused: -20: i gold, utf text (too little gold, no one near)
 *   -11 wear or take off: b 1, s item id, bool wear
 *                                -> -11: the character's items; 88: its record with the new looks
 *                                   (the item's template on the part it is worn as; taken off, the
 *                                   base part 0 for the helm, weapon and shield, -1 for the armor);
 *                                   the others on the map get 100 (items not worn: no reply)
 *   23  use an item: b the bag cell (items not wearable only; other bodies: no reply)
 *                                -> -11: the character's items, that one's quantity one less
 *                                   (gone at none)
 *   -21 throw an item away: s the bag cell (items not worn only) -> no reply: it leaves the list
 *   21  item details: s item id, s character id
 *                                -> 21: s id, b line 0, s enhance level (0 at first), s durability 100,
 *                                   s durability max 100, s level needed (1), b colour (0) (unknown
 *                                   id: no reply)
 *   17  repair: b kind (logged), i fee -> 17: i gold (less the fee when the gold covers it)
 *   -61 merge: b n, n × s item id, n × b slot -> -11: the items; the one in slot 2 stays, an
 *       enhance level up, the others (not worn) are gone; then -20: i gold, utf "", the fee (the
 *       items' prices, PRICES) taken. Too little gold: -20: i gold, utf text, nothing merged.
 *   -69 upgrade screen: s item id, b mode (1 and 4 upgrade, else lock), b n, n × (s stack code,
 *       b count), b -1 -> -69: b 0, utf text, s item id, s enhance level, b locked, the stacks as
 *       in 24; the stacks named lose their counts (the bag's first, then the storage's) and the
 *       item goes one enhance level up or is locked. b 1, utf text: no such item, an upgrade
 *       with no stacks, or a stack short of its count (nothing changes).
 *   -52 gem work on an item: b type (0 drill a socket, 1 inlay a gem), s item id
 *                                -> -52: utf "", b n, per recipe utf name, s first template, b units
 *                                   (RECIPES: drilling takes 1 of templates 1-6, inlaying 2 of
 *                                   templates 2-7); no such item: -52: utf text, b 0
 *       the same with 6 counts (b) per recipe after it (templates first to first + 5): the work
 *       done -> 24 (the stacks, the units used gone from the bag's), then -52: utf text (the
 *       item's sockets or gems now), b 0; a recipe short of its units, or a bag stack short, or
 *       no such item: -52: utf text, b 0 (nothing changes)
 *   -68 grind (the grind screen's "Nghiền", GrindItemAction): b 4, s item id, s stone stack code,
 *       b stone count (0: none) -> -68: b 0, s the powder's code (the item's template), b kind 1,
 *       b count (1 + the item's enhance level + the stones), then b n, per bag stack s code,
 *       s count; then -11: the items, that one gone (the stones leave the bag, the powder joins
 *       it). b 1, utf text: no such item, or too few stones (nothing changes).
 *   -76 open a box: s item id, b its template's type -> the box (template BOX, 4) one fewer, what
 *       it holds (BOX_HOLDS: 3 of template 2) joins the bag: -11 the items, then -76: utf text;
 *       not a box the character has: -76: utf text only
 *   -99 give an item (a stand-in request no client code sends: the tests use it): s template,
 *       s part (-1 none), s level needed, b colour -> -11: the items, the new one last
 *   94  a quest: b 2 taken / b 1 handed in, s quest, b reward
 *                                -> taken: no reply (the quest counts from then on); handed in:
 *                                   94: b 1, s quest, utf text (its count full: the reward, 100
 *                                   gold, and the quest is finished, then -20: i gold, utf "";
 *                                   else "not done")
 *   104 the lucky wheel: b -1 its items, or b the cell of the item spun for
 *                                -> 104: b -1, b n, n × (s item template, utf name) (six items,
 *                                   templates 0, 1, 2 in turn); or b the cell it stops on, drawn
 *                                   at random and logged ("wheel stops at N")
 *   85  the lottery: b -1 the numbers, or b a number 0-99 to buy (each number sells once)
 *                                -> 85: utf text ("" for -1; bought, or taken already), b n,
 *                                   n × b the numbers not bought yet, in order
 *   108 fashion: b 0 the outfits, b 1 or 2 put them all into chest 1 or 2
 *                                -> 108: b n, per outfit s id, s template, s quantity, b 0 (a
 *                                   character has 16 outfits, ids 100 on, template 1)
 *   87  the pets and mounts: b 0  -> 87: b n, n × (b kind 1 pet or 2 mount, s id, utf name, b level,
 *                                   utf note, i minutes); every character has the pets "Cún" (11)
 *                                   and "Mèo" (12) and the mount "Ngựa" (21)
 *   76  switch pet or mount: s id, b 1 pet / 0 mount   72 clear the mount: b 0
 *                                -> no reply (the client shows the switch itself); kept on the
 *                                   character
 *   33  shop: b 0, b NPC type     -> 33: b type, b n, per item s template, i price, s the most one
 *                                   purchase takes (SHOP: type 7 sells potions, a helm, a sword;
 *                                   other types sell nothing)
 *       b 2, b index selects the open shop's item that -35 buys -> no reply
 *       b 1, s index, i count buys count of the open shop's item; b 3, b count the selected one
 *   -35 b count: buys count of the selected item
 *                                -> a purchase: -11 the items (a bag item of that template and
 *                                   not worn gets the count added, else a new item), -20: i gold,
 *                                   utf ""; refused: -20: i gold, utf text (too little gold, no
 *                                   such item, a count outside 1 to the most)
 *   24  the storage: b n units moved, per unit b 1 taken out into the bag or 2 put in, s template,
 *       s 1 (b a level more for type 3); n 0 just asks for it
 *       Entries of type 3 or 4 are the pet's food (the feed view closed, SlotPanel.closeFeed): one
 *       item of each template, not worn, is one fewer in the bag -> -11 the items (no 24)
 *                                -> 24: b n, per stored stack s template, s count, then b n, per
 *                                   bag stack s template, s count (a character's storage starts
 *                                   with 10 of template 2, 2 of template 1 and 3 each of templates
 *                                   5 and 6 (the attribute kinds), its bag with none;
 *                                   a unit the other side lacks is not moved)
 *   62  market (one for the whole stand-in): b 7, utf text (not used): the list
 *       b 0, s item id, i price, i opening bid: puts a bag item (not worn) up -> -11, then the list
 *       b 6, b 1, s index, i price: buys the listed item at index at its price; b 6, b 2, s index,
 *       i price: bids price on it (above the highest bid, within the gold)
 *                                -> a purchase: -11 the buyer's items, -20: i gold, utf "", the
 *                                   list; the seller, when playing, -20: i gold, utf text (sold);
 *                                   a bid: -20: i gold, utf text (bid made), the list; refused:
 *                                   -20: i gold, utf text (own item, too little gold, bid too
 *                                   low, no such item)
 *                                the list (62): b n, per item s id, s template, i price, i highest
 *                                   bid, utf seller, utf highest bidder ("" none)
 *   66  trade: b 4, s id asks the character with that id (on the same map, not trading) ->
 *                                   both get 66: b 4, s the other's id, utf its name
 *       b 2, b 0, s item id puts a bag item (not worn) into the asker's offer, or takes it out
 *       when it is in (at most 12) -> both get 66: b 2, their own offer, then the other's (b n,
 *       per item s id, s template, s quantity); either confirmation is taken back
 *       b 5 confirms -> when both have: the offered items change hands (new ids), both get -11
 *       and 66: b 5, utf "Giao dịch thành công"; until then no reply
 *       b 3, s id ends the trade with that character (the grid closed) -> the other gets 66: b 5,
 *       utf text (the asker cancelled); both can trade again
 *       (b 2 with b 1 or 2, a consumable: the stand-in keeps none, no reply)
 *   anything else                -> no reply; the request is logged
 * After a map's objects a character gets the quests with its state of each (94: b 2, sendQuests;
 * given and handed in at the hunter, NPC type 3); a spider killed while the silk quest is taken
 * drops the silk: 94: b 3, s item.
 * On entering a map a character gets its skills: 36: b n, n × b the step cost of each
 * (placeholders: 0 for skill 0, the attack, 1 for the others), then b n, per skill utf name,
 * i price (100 × skill), b level, b 5, 5 × s the level a point at that skill level needs
 * (skill + 5 × level); s skill points, s level, i gold, i hit points, i most hit points, utf text
 * ("" here), then the map's monsters. A character starts with skill 0 at level 1, one skill point,
 * 1000 gold and 500 of 500 hit points.
 * Then its items (-11): b n, per item s id, s template, s quantity, b 1 worn or 0 in the bag,
 * s enhance level, b 1 locked, s level needed, b colour; a character starts with item 1 (template
 * 0, worn as the weapon), item 2 (template 1, a helm) and item 3 (template 2, five of them, not
 * wearable), then items 4-6 (template 3, coats worn as the armor, of merge level: levels 30, 32,
 * 34, colour 1) and item 7 (template 4, a box). Then its stacks (24, as the answer to 24 below).
 * Monsters: every map but the village has three, at fixed spawn points around its middle, with
 * ids -1, -2, -3; map 1 also one of kind 90 (id -4), 160 px right of and above its middle, whose
 * strike the client plays through its list of targets; map 2 (which the tests only pass through)
 * also one of each special kind the client makes its own class of (Session.newMonster): 91 the
 * hopping monster (id -5, 96 px right of and below its middle), 92 the wall (id -6, 120 px left
 * of and below it), 93 the spark thrower (id -7, 128 px left of and above it) and 94 the
 * swordsman (id -8, 140 px right of and 100 px above it), 89 the missile thrower (id -9, 150 px
 * right of and 60 px below it), 88 the ring caster (id -10, 40 px left of and 150 px above it)
 * and 87 the bolt thrower drawn in layers (id -11, 200 px left of its middle), 39 the charger
 * drawn in parts (ChargerMonster; id -12, 180 px right of and 150 px below it); a special kind's
 * type (-57 b -1) comes before its record; a character entering a map gets them
 * (-57: b 1, the record). An attack takes 30 hit points off, a skill 50; at 0 the monster is
 * dead for 5 s, then it lives again in full.
 *   monster record: s id, s kind, s x, s y (its spawn point), i hit points, i most hit points,
 *           b icon, i the damage its strike shows, i ms it stays away when dead (-1 the wall:
 *           never back)
 *   hit: b caster tag, s caster id, b target tag, s target id (tag 0 a character, 1 a monster),
 *           b skill, i damage, b hit type 0, i the target's hit points after it (-1: not known)
 *   type: utf name, b frame set 2 (4 for the wall), b speed, s frame width, s frame height (24, 16
 *           for the layered kind; 50 by 24 for the charger), s offset x,
 *           s offset y, b shadow x, b shadow y, s body height, i n, n bytes of a PNG placeholder
 * Map objects: a character entering a map (13 played, travel) then gets -90, the map's objects:
 *   b n pictures (s Painter slot, i n, n bytes of PNG placeholder), b n NPCs (s id, b NPC type,
 *   utf name, s x, s y, s sprite, b frames, b frame width, b frame height, s picture -1, b 1),
 *   b n quest markers (utf name, s x, s y), b n objects shown by an item template (s id,
 *   s template, s x, s y: placed only by a client that has the template), b n map items (s kind,
 *   s tile x, s tile y), b n decorations (b picture, s x, s y), b n farm plots, b n crop pictures
 *   (b crop, i n, n bytes: s n, PNG, s 6, b crop, b 3 stages, 4 b 0), b n animation templates
 *   (s id, then the client's AnimationTemplate layout), b n emitters (s template, s owner, b mode,
 *   b pattern, s interval, s count -1, s x, s y, s spread), b n pets (s owner id, b type,
 *   b sprite, b frames, i minutes), the weather (b type, 0 none, s particles, i seconds, 0 for
 *   ever), b n NPC lines (b NPC type, utf line).
 *   The village and map 1 have three NPCs (types 1, 7 a shop and 3 the hunter), a marker, an object of item
 *   template 0, two map items, two decorations, three farm plots, a fountain (emitter) and
 *   weather 1; other maps only the pets. Every character has a pet (type 2, sprite 1, 2 frames,
 *   60 minutes); the pets sent are those of the characters on the map when it is entered.
 *   farm plot: s id, b crop (-1 none), s x, s y, utf name, i seconds it grows, i seconds left,
 *           b 1 ready (empty or ripe) or 0 growing, b 0. Plots are kept per map, shared by all.
 * A character played is on its map until it travels or its connection ends. The others on that
 * map get its record (100) when it comes, 100: s id, b 0 when it goes, and 4 when it walks; it
 * gets theirs when it comes.
 *   record: s id, b 1, utf name, s x, s y, then the parts it wears: s helm, s weapon, s shield,
 *           s armor (a new character: the base parts 0, 0, 0 and no armor, -1)
 *   travel list: b kind, b n, then per place utf name, s map, s tile x, s tile y. In the village
 *           (map 70) kind 0: the places are gone to by 79 (maps 1 and 2); elsewhere kind -1: by 12
 *           (the village and maps 1 and 2, the map itself left out). Maps 94, 95 and 99 (the
 *           client's warp keys) are reached only by 12.
 * Requests 13 and 14 before a login, and 13 with another type, get no reply.
 * Account names are kept in lower case, as the client sends them when registering; a login name
 * is looked up in lower case too.
 *   character list: b n, then per character i id, utf name, b class, b gender, s level,
 *                   b deleted (1: deleted, it stays listed until restored)
 *   creation table: b classes, their utf names; b elements, their utf names; then for each
 *                   element and each class b start value (placeholders: every value is 1)
 * A new character starts at level 1 on map 1, in the middle. A map is a blank placeholder in the
 * client's map layout (MapGrid.setup): s width, s height (tiles, 50 x 50 as the client's own
 * map 0), one byte a tile (all 0: open ground), then b 1 label: s x, s y, utf the map's name
 * (mapName: the village's, or "map" and the id), in its middle.
 */
public class GameServer {
    static final byte[] KEY = {0};
    /** The top-up link and SMS number the login reply (1) and the SMS registration (39 b 2) carry. */
    static final String TOP_UP_LINK = "http://127.0.0.1/nap";
    static final String SMS_NUMBER = "8785";
    /** Accounts by name. */
    static final Map<String, Account> accounts = new HashMap<String, Account>();
    /** The creation table the login reply carries: class names, element names. */
    static final String[] CLASSES = {"Ph\u00e1i 1", "Ph\u00e1i 2", "Ph\u00e1i 3"};
    static final String[] ELEMENTS = {"Kim", "Th\u1ee7y", "M\u1ed9c", "H\u1ecfa", "Th\u1ed5"};
    static final int MAP_SIZE = 50;
    /** The map op 31 leads back to. */
    static final int VILLAGE = 70;
    /** The connections whose character is in the world. */
    static final List<Link> playing = new ArrayList<Link>();
    /** What is up on the market, oldest first (op 62). */
    static final List<Listing> market = new ArrayList<Listing>();

    /** An item up on the market: who put it up, its price, the highest bid and who made it. */
    static final class Listing {
        Owned item;
        Character seller;
        int price;
        int bid;
        Character bidder;
    }
    static int lastCharacterId;

    /**
     * Monsters: kinds 1-3 and 90 in slot 4 (names, walk speed, hit points, the damage their
     * strike shows, colour of the placeholder sprite). Every map but the village has three, at fixed spawn points around
     * its middle; their ids are -1, -2, -3 (negative: a character's id is never below 1).
     */
    static final String[] MONSTER_NAMES = {"", "Th\u1ecf r\u1eebng", "S\u00f3i x\u00e1m", "Nh\u1ec7n \u0111\u1ed9c", "Y\u00eau tinh",
            "N\u1ea5m nh\u1ea3y", "T\u01b0\u1eddng \u0111\u00e1", "Tinh linh s\u00e9t",
            "Ki\u1ebfm s\u0129 b\u00f3ng", "Ph\u00e1p s\u01b0 l\u1eeda",
            "Vua v\u00f2ng l\u1eeda", "Th\u1ea7n s\u1ea5m", "Qu\u1ef7 t\u1ee5 l\u1ef1c"};
    static final int[] MONSTER_SPEED = {0, 2, 3, 1, 1, 2, 0, 0, 3, 2, 2, 2, 0};
    static final int[] MONSTER_HP = {0, 100, 150, 80, 120, 90, 300, 110, 140, 100, 200, 250, 400};
    static final int[] MONSTER_DAMAGE = {0, 5, 8, 6, 7, 4, 0, 9, 10, 12, 15, 11, 13};
    static final int[] MONSTER_COLOURS = {0, 0xC08040, 0x808890, 0x7030A0, 0x308040, 0xD04040, 0x909090, 0x40A0E0,
            0x303040, 0xE08020, 0xA00000, 0xF0F040, 0x60C0A0};
    /**
     * Map 1 also has a monster of kind 90 (id -4, slot 4 of the tables above), away from its
     * middle: the client strikes with a kind-90 monster through its list of targets.
     */
    static final int LIST_KIND = 90;
    static final int[] LIST_SPAWN = {160, -160};

    /**
     * Map 2 also has one monster of each special kind (slots 5 to 9): 91 hops (the client's
     * BouncingSprite), 92 is a wall that never moves (WallMonster; frame set 4), 93 throws
     * sparks (SparkMonster), 94 swings a sword in eight frames (SwordsmanMonster), 89 fires homing
     * missiles (MissileMonster), 88 throws rings of shots, eight frames too (RingCasterMonster), 87 is
     * drawn in seven 16 x 16 parts (body, eyes, arms, bolt: BoltMonster), 39 (the client's
     * own kind for ChargerMonster) is drawn in six 50 x 24 parts (body, arms); ids -5 to -12.
     */
    static final int HOPPING_KIND = 91;
    static final int WALL_KIND = 92;
    static final int SPARK_KIND = 93;
    static final int SWORD_KIND = 94;
    static final int MISSILE_KIND = 89;
    static final int RING_KIND = 88;
    static final int BOLT_KIND = 87;
    static final int CHARGER_KIND = 39;
    static final int[] SPECIAL_KINDS = {HOPPING_KIND, WALL_KIND, SPARK_KIND, SWORD_KIND, MISSILE_KIND, RING_KIND,
            BOLT_KIND, CHARGER_KIND};
    static final int[][] SPECIAL_SPAWNS = {{96, 96}, {-120, 120}, {-128, -96}, {140, -100}, {150, 60}, {-40, -150},
            {-200, 0}, {180, 150}};

    /** A monster kind's slot in the tables above. */
    static int slot(int kind) {
        return kind == CHARGER_KIND ? 12 : kind == LIST_KIND ? 4 : kind == MISSILE_KIND ? 9 : kind == RING_KIND ? 10 : kind == BOLT_KIND ? 11 : kind > LIST_KIND && kind <= SWORD_KIND ? kind - LIST_KIND + 4 : kind;
    }
    static final int[][] SPAWNS = {{-48, -40}, {48, -40}, {0, 56}};
    /** Milliseconds a dead monster stays away; what an attack and a skill take off. */
    static final int RESPAWN_DELAY = 5000;
    static final int ATTACK_DAMAGE = 30;
    static final int SKILL_DAMAGE = 50;
    /** What the shop of NPC type 7 sells: template, price, part worn on (-1 none), most per purchase. */
    static final int[][] SHOP = {{2, 50, -1, 99}, {1, 200, 0, 1}, {0, 1500, 1, 1}};
    /** The item templates' prices, as the client's game data (items.txt) has them: a merge's fee. */
    static final int[] PRICES = {20, 20, 20, 50, 100, 30, 30};
    /** Skills a character has (the client keeps 11 per character). */
    static final int SKILL_COUNT = 11;
    /** The guide's text (-24): a placeholder with a heading and a line of text. */
    static final String GUIDE = "x0 H\u01b0\u1edbng d\u1eabn (m\u00e1y ch\u1ee7 th\u1eed)\nx1 Ph\u00edm 0 \u0111\u00e1nh, # th\u1ee7, * ch\u1ecdn m\u1ee5c ti\u00eau.";
    /** Skill levels (points per skill) and the price of learning skill i from an NPC (i × this). */
    static final int SKILL_LEVELS = 5;
    static final int SKILL_PRICE = 100;
    /** The monsters by map, made when a map is first visited. */
    static final Map<Integer, List<Monster>> monsters = new HashMap<Integer, List<Monster>>();

    static List<Monster> monsters(int map) {
        synchronized (monsters) {
            List<Monster> list = monsters.get(map);
            if (list == null) {
                list = new ArrayList<Monster>();
                for (int i = 0; map != VILLAGE && i < SPAWNS.length; i++) {
                    Monster m = new Monster();
                    m.id = -1 - i;
                    m.kind = 1 + (map + i) % 3;
                    m.x = MAP_SIZE * 16 / 2 + SPAWNS[i][0];
                    m.y = MAP_SIZE * 16 / 2 + SPAWNS[i][1];
                    m.hp = MONSTER_HP[m.kind];
                    list.add(m);
                }
                if (map == 1) {
                    Monster m = new Monster();
                    m.id = -4;
                    m.kind = LIST_KIND;
                    m.x = MAP_SIZE * 16 / 2 + LIST_SPAWN[0];
                    m.y = MAP_SIZE * 16 / 2 + LIST_SPAWN[1];
                    m.hp = MONSTER_HP[slot(m.kind)];
                    list.add(m);
                }
                for (int i = 0; map == 2 && i < SPECIAL_SPAWNS.length; i++) {
                    Monster m = new Monster();
                    m.id = -5 - i;
                    m.kind = SPECIAL_KINDS[i];
                    m.x = MAP_SIZE * 16 / 2 + SPECIAL_SPAWNS[i][0];
                    m.y = MAP_SIZE * 16 / 2 + SPECIAL_SPAWNS[i][1];
                    m.hp = MONSTER_HP[slot(m.kind)];
                    list.add(m);
                }
                monsters.put(map, list);
            }
            return list;
        }
    }

    /** A monster as the stand-in keeps it: at its spawn point; dead until deadUntil (ms). */
    static final class Monster {
        int id;
        int kind;
        int x;
        int y;
        int hp;
        long deadUntil;

        /** True while it lives; one whose time away is over lives again, with full hit points. */
        synchronized boolean alive() {
            if (hp <= 0 && System.currentTimeMillis() >= deadUntil) {
                hp = MONSTER_HP[slot(kind)];
            }
            return hp > 0;
        }

        /** Takes the damage off; at 0 it dies for RESPAWN_DELAY ms. */
        synchronized void hit(int damage) {
            hp = Math.max(0, hp - damage);
            if (hp == 0) {
                deadUntil = System.currentTimeMillis() + RESPAWN_DELAY;
            }
        }
    }

    /**
     * The map objects (sendObjects): NPCs (ids 20001 on) with their NPC type and name, and what
     * NPCs of some types say when talked to (type 7 is a shop: the client opens the shop instead;
     * type 3, the hunter, gives the quests).
     */
    static final String[] NPC_NAMES = {"Tr\u01b0\u1edfng l\u00e0ng", "B\u00e1n v\u0169 kh\u00ed", "Th\u1ee3 s\u0103n"};
    static final int[] NPC_TYPES = {1, 7, 3};
    static final String[] NPC_LINES = {"Ch\u00e0o b\u1ea1n tr\u1ebb!"};
    static final int[] NPC_LINE_TYPES = {1};
    /**
     * The quests (sendQuests), both given and handed in at the hunter (NPC type QUEST_NPC): 0 kill
     * two poison spiders (monster kind 3); 1 bring a spider's silk (item 5), which a spider killed
     * while that quest is taken drops. Texts: name, hint, end text; opening lines (a leading "1":
     * the NPC says it, else the player; the last is the offer), closing lines.
     */
    static final int QUEST_NPC = 3;
    static final int[] QUEST_TYPES = {0, 2};
    static final int[] QUEST_TARGETS = {3, 5};
    static final int[] QUEST_COUNTS = {2, 1};
    static final String[] QUEST_TARGET_NAMES = {"", "T\u01a1 nh\u1ec7n"};
    static final String[][] QUEST_TEXTS = {
            {"Di\u1ec7t nh\u1ec7n", "H\u00e3y gi\u1ebft 2 Nh\u1ec7n \u0111\u1ed9c.", "V\u1ec1 g\u1eb7p Th\u1ee3 s\u0103n."},
            {"T\u01a1 nh\u1ec7n", "H\u00e3y mang v\u1ec1 1 T\u01a1 nh\u1ec7n.", "V\u1ec1 g\u1eb7p Th\u1ee3 s\u0103n."}};
    static final String[][] QUEST_START = {
            {"1Nh\u1ec7n \u0111\u1ed9c ph\u00e1 l\u00e0ng.", "0Ta gi\u00fap \u0111\u01b0\u1ee3c g\u00ec?", "1Gi\u1ebft gi\u00fap ta 2 con.", "Nh\u1eadn nhi\u1ec7m v\u1ee5 Di\u1ec7t nh\u1ec7n?"},
            {"1Ta c\u1ea7n t\u01a1 nh\u1ec7n.", "Nh\u1eadn nhi\u1ec7m v\u1ee5 T\u01a1 nh\u1ec7n?"}};
    static final String[][] QUEST_END = {
            {"1C\u1ea3m \u01a1n b\u1ea1n!", "0Kh\u00f4ng c\u00f3 g\u00ec.", "1"},
            {"1T\u01a1 \u0111\u1eb9p l\u1eafm!", "0T\u1ea1m bi\u1ec7t.", "1"}};
    /** Gold a finished quest gives. */
    static final int QUEST_GOLD = 100;
    /** Seconds a sown crop takes to ripen. */
    static final int GROW_SECONDS = 60;
    /** The farm plots by map, made when a map is first visited: three in the village and on map 1. */
    static final Map<Integer, List<Plot>> plots = new HashMap<Integer, List<Plot>>();

    static List<Plot> plots(int map) {
        synchronized (plots) {
            List<Plot> list = plots.get(map);
            if (list == null) {
                list = new ArrayList<Plot>();
                for (int i = 0; (map == VILLAGE || map == 1) && i < 3; i++) {
                    Plot plot = new Plot();
                    plot.id = 1 + i;
                    plot.x = MAP_SIZE * 16 / 2 - 48 + 32 * i;
                    plot.y = MAP_SIZE * 16 / 2 + 96;
                    plot.name = "Ru\u1ed9ng " + plot.id;
                    list.add(plot);
                }
                plots.put(map, list);
            }
            return list;
        }
    }

    /** A farm plot as the stand-in keeps it: its crop (-1: none) ripens at ripeAt (ms). */
    static final class Plot {
        int id;
        int x;
        int y;
        String name;
        int crop = -1;
        long ripeAt;

        int secondsLeft() {
            return (int) Math.max(0, (ripeAt - System.currentTimeMillis() + 999) / 1000);
        }
    }

    /** The clans by name (kept as typed); a clan is kept while it has members. */
    static final Map<String, Clan> clans = new HashMap<String, Clan>();
    static final int CLAN_NAME_MAX = 25;
    /** The lock over the parties (Character.party). */
    static final Object parties = new Object();

    /** A clan: its emblem, slogan and members, the leader (its maker) first. */
    static final class Clan {
        String name;
        int emblem;
        String slogan = "";
        boolean disbanded;
        final List<Character> members = new ArrayList<Character>();
    }

    static final class Account {
        final String pass;
        /** The account's characters, in the order they were made. */
        final List<Character> characters = new ArrayList<Character>();

        Account(String pass) {
            this.pass = pass;
        }

        Character find(int id) {
            for (Character c : characters) {
                if (c.id == id) {
                    return c;
                }
            }
            return null;
        }
    }

    /** An item a character has: its id, item template, quantity and the part (looks) it is worn as (-1: none). */
    static final class Owned {
        final int id;
        final int template;
        int quantity;
        final int part;
        boolean worn;
        /** Its details (op 21): the level it needs, its colour and its enhance level. */
        int level = 1;
        int colour;
        int enhance;
        /** Locked on the upgrade screen (-69). */
        boolean locked;
        /** Its sockets drilled and gems inlaid (-52). */
        int sockets;
        int gems;

        Owned(int id, int template, int quantity, int part) {
            this.id = id;
            this.template = template;
            this.quantity = quantity;
            this.part = part;
        }
    }

    /** The box's item template (-76 opens it) and what it holds: template, count (joins a stack not worn). */
    static final int BOX = 4;
    static final int[] BOX_HOLDS = {2, 3};

    /** A character as the stand-in keeps it. */
    /** The gem work's recipes (-52) by type (0 drill, 1 inlay): name, first template, units taken. */
    static final Object[][][] RECIPES = {{{"M\u0169i khoan", 1, 1}}, {{"Ng\u1ecdc", 2, 2}}};

    /** The items on the lucky wheel (item templates 0, 1, 2 in turn). */
    static final String[] WHEEL = {"Ki\u1ebfm", "N\u00f3n", "B\u00ecnh m\u00e1u", "Ki\u1ebfm +1", "N\u00f3n +1",
            "B\u00ecnh m\u00e1u l\u1edbn"};

    /** The lottery's numbers 00-99 bought so far (by anyone). */
    static final boolean[] SOLD = new boolean[100];

    /** The pets and mounts every character has (kind 1 pet, 2 mount; id; name; note). */
    static final Object[][] PETS = {{1, 11, "Pet C\u00fan", "C\u00fan"}, {1, 12, "Pet M\u00e8o", "M\u00e8o"},
            {2, 21, "Ng\u1ef1a", "Ng\u1ef1a"}};

    static final class Character {
        int id;
        String name;
        int charClass;
        int gender;
        int level = 1;
        int map = 1;
        int x = MAP_SIZE * 16 / 2;
        int y = MAP_SIZE * 16 / 2;
        boolean deleted;
        /** The parts worn: helm, weapon, shield, armor. */
        int[] looks = {0, 0, 0, -1};
        /** Its clan; null while in none. */
        Clan clan;
        /** Its party (shared by the members, the leader first); null while in none. */
        List<Character> party;
        /** What it carries: a sword (worn as the weapon), a helm and five potions to start with. */
        final List<Owned> items = new ArrayList<Owned>(java.util.Arrays.asList(
                new Owned(1, 0, 1, 1), new Owned(2, 1, 1, 0), new Owned(3, 2, 5, -1)));
        {
            items.get(0).worn = true;
        }
        /** Then what the crafting jobs need: three coats of merge level (30, 32, 34, colour 1) and a box. */
        {
            for (int i = 0; i < 3; i++) {
                Owned coat = new Owned(4 + i, 3, 1, 3);
                coat.level = 30 + 2 * i;
                coat.colour = 1;
                items.add(coat);
            }
            items.add(new Owned(7, BOX, 1, -1));
        }
        /** The storage's stacks and the bag's (template -> count), in the order they came. */
        final Map<Integer, Integer> stored = new java.util.LinkedHashMap<Integer, Integer>();
        final Map<Integer, Integer> stacks = new java.util.LinkedHashMap<Integer, Integer>();
        {
            stored.put(2, 10);
            stored.put(1, 2);
            stored.put(5, 3);
            stored.put(6, 3);
        }
        /** How many outfits it has (ids 100 on, item template 1) and how many each chest holds. */
        int outfits = 16;
        final int[] chests = new int[2];
        /** The pet (0) and the mount (1) it has switched to (op 76); -1 none. */
        final int[] pets = {-1, -1};
        /** Its level in each skill (0 not learnt; skill 0, the attack, is known from the start). */
        int[] skills = new int[SKILL_COUNT];
        int skillPoints = 1;
        int gold = 1000;
        /** Its hit points and the most it can have (sent with the skills, 36); nothing here changes them. */
        int hp = 500;
        int maxHp = 500;
        /** The private lines it was sent (sender, text): its letters (op -38, b 2). */
        final List<String[]> letters = new ArrayList<String[]>();
        /** Who it has exchanged private lines with: its friends (op -38, b 0; -39 removes one). */
        final List<String> friends = new ArrayList<String>();
        /** Each quest's state (0 not taken, 2 taken, 1 its count full, 3 finished) and count. */
        int[] questPhases = new int[QUEST_TYPES.length];
        int[] questCounts = new int[QUEST_TYPES.length];
        {
            skills[0] = 1;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19129;
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        System.out.println("GameServer (stand-in) listening on 127.0.0.1:" + port);
        while (true) {
            final Socket socket = server.accept();
            new Thread() {
                public void run() {
                    new Link(socket).run();
                }
            }.start();
        }
    }

    /** One client connection: its streams, its key positions and what it said about itself. */
    static final class Link {
        final Socket socket;
        DataInputStream in;
        DataOutputStream out;
        byte[] key;
        int readPos;
        int writePos;
        int kind = -1;
        String user;
        /** The character this connection plays in the world; null before it enters. */
        Character character;
        /** The shop open (its stock, SHOP or none) and its item selected (op 33 b 2); -1 none. */
        int[][] shop = new int[0][];
        int shopItem = -1;
        /** The trade open: the other side, this side's offer and whether this side confirmed. */
        Link trader;
        final List<Owned> offer = new ArrayList<Owned>();
        boolean confirmed;

        Link(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                in = new DataInputStream(socket.getInputStream());
                out = new DataOutputStream(socket.getOutputStream());
                while (true) {
                    byte op = (byte) read();
                    int length = read() << 8 | read();
                    byte[] body = new byte[length];
                    for (int i = 0; i < length; i++) {
                        body[i] = (byte) read();
                    }
                    System.out.println("op " + op + " (" + length + " bytes)");
                    handle(op, new DataInputStream(new ByteArrayInputStream(body)));
                }
            } catch (EOFException e) {
                // the client closed the connection
            } catch (IOException e) {
                System.out.println("connection ended: " + e);
            } finally {
                leave();
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
        }

        void handle(byte op, DataInputStream body) throws IOException {
            switch (op) {
                case -40: {
                    // the key goes out plain; masking starts after it
                    Reply reply = new Reply(-40);
                    reply.data.writeByte(KEY.length);
                    reply.data.write(KEY);
                    send(reply);
                    key = KEY.clone();
                    for (int i = 0; i < key.length - 1; i++) {
                        key[i + 1] ^= key[i];
                    }
                    break;
                }
                case -1:
                    kind = body.readByte();
                    break;
                case 1: {
                    String name = body.readUTF().toLowerCase();
                    String pass = body.readUTF();
                    Reply reply = new Reply(1);
                    synchronized (accounts) {
                        Account account = accounts.get(name);
                        if (name.length() == 0) {
                            refuse(reply, "B\u1ea1n ch\u01b0a nh\u1eadp t\u00ean t\u00e0i kho\u1ea3n.");
                        } else if (account == null || !account.pass.equals(pass)) {
                            refuse(reply, "Sai t\u00ean t\u00e0i kho\u1ea3n ho\u1eb7c m\u1eadt kh\u1ea9u.");
                        } else {
                            user = name;
                            reply.data.writeByte(0);
                            writeList(reply, account);
                            reply.data.writeByte(CLASSES.length);
                            for (String c : CLASSES) {
                                reply.data.writeUTF(c);
                            }
                            reply.data.writeByte(ELEMENTS.length);
                            for (String e : ELEMENTS) {
                                reply.data.writeUTF(e);
                            }
                            for (int i = 0; i < ELEMENTS.length * CLASSES.length; i++) {
                                reply.data.writeByte(1);
                            }
                            // the top-up: the account, the link, the SMS's number and text
                            reply.data.writeUTF(name);
                            reply.data.writeUTF(TOP_UP_LINK);
                            reply.data.writeUTF(SMS_NUMBER);
                            reply.data.writeUTF("NAP " + name);
                        }
                    }
                    send(reply);
                    break;
                }
                case 39: {
                    String name = body.readUTF().toLowerCase();
                    String pass = body.readUTF();
                    body.readUTF();
                    body.readUTF();
                    body.readUTF();
                    boolean bySms = body.available() > 0 && body.readByte() == 1;
                    Reply reply = new Reply(39);
                    synchronized (accounts) {
                        if (name.length() == 0 || pass.length() == 0) {
                            refuse(reply, "B\u1ea1n ch\u01b0a nh\u1eadp t\u00ean t\u00e0i kho\u1ea3n ho\u1eb7c m\u1eadt kh\u1ea9u.");
                        } else if (accounts.containsKey(name)) {
                            refuse(reply, "T\u00e0i kho\u1ea3n " + name + " \u0111\u00e3 c\u00f3 ng\u01b0\u1eddi d\u00f9ng.");
                        } else if (bySms) {
                            // the SMS to send; no SMS reaches the stand-in, so no account is made
                            reply.data.writeByte(2);
                            reply.data.writeUTF(name);
                            reply.data.writeUTF(SMS_NUMBER);
                            reply.data.writeUTF("DK " + name + " " + pass);
                        } else {
                            accounts.put(name, new Account(pass));
                            reply.data.writeByte(0);
                            reply.data.writeUTF(name);
                        }
                    }
                    send(reply);
                    break;
                }
                case 13: {
                    int type = body.readByte();
                    int id = body.readInt();
                    Reply reply = new Reply(13);
                    reply.data.writeByte(type);
                    Character entering = null;
                    synchronized (accounts) {
                        Account account = user == null ? null : accounts.get(user);
                        if (account == null) {
                            break;
                        }
                        Character c = account.find(id);
                        if (type < 1 || type > 3) {
                            break;
                        } else if (c == null || type == 1 && c.deleted) {
                            refuse(reply, "Kh\u00f4ng c\u00f3 nh\u00e2n v\u1eadt n\u00e0y.");
                            writeList(reply, account);
                        } else if (type == 1) {
                            reply.data.writeByte(0);
                            reply.data.writeInt(c.id);
                            reply.data.writeUTF(c.name);
                            reply.data.writeShort(c.map);
                            reply.data.writeShort(c.x);
                            reply.data.writeShort(c.y);
                            byte[] map = namedMap(c.map);
                            reply.data.writeInt(map.length);
                            reply.data.write(map);
                            writeTravel(reply, c.map);
                            entering = c;
                        } else {
                            c.deleted = type == 2;
                            reply.data.writeByte(0);
                            writeList(reply, account);
                        }
                    }
                    send(reply);
                    if (entering != null) {
                        leave();
                        enter(entering);
                    }
                    break;
                }
                case 14: {
                    String name = body.readUTF();
                    int element = body.readByte();
                    int start = body.readByte();
                    int charClass = body.readByte();
                    int gender = body.readByte();
                    Reply reply = new Reply(14);
                    synchronized (accounts) {
                        Account account = user == null ? null : accounts.get(user);
                        if (account == null) {
                            break;
                        }
                        if (name.length() < 4 || name.length() > 15) {
                            refuse(reply, "T\u00ean nh\u00e2n v\u1eadt ph\u1ea3i t\u1eeb 4 \u0111\u1ebfn 15 k\u00fd t\u1ef1");
                        } else if (nameTaken(name)) {
                            refuse(reply, "T\u00ean " + name + " \u0111\u00e3 c\u00f3 ng\u01b0\u1eddi d\u00f9ng.");
                        } else {
                            Character c = new Character();
                            c.id = ++lastCharacterId;
                            c.name = name;
                            c.charClass = charClass;
                            c.gender = gender;
                            account.characters.add(c);
                            reply.data.writeByte(0);
                            writeList(reply, account);
                        }
                    }
                    send(reply);
                    break;
                }
                case 88:
                    if (character != null) {
                        Reply reply = new Reply(88);
                        writeRecord(reply, character);
                        send(reply);
                    }
                    break;
                case 100: {
                    body.readByte();
                    int id = body.readShort();
                    if (id < 0) {
                        Monster m = character == null ? null : monster(character.map, id);
                        if (m != null) {
                            sendMonster(m);
                        }
                        break;
                    }
                    Reply reply = new Reply(100);
                    Link other = find(id);
                    if (other == null || character == null || other.character.map != character.map) {
                        reply.data.writeShort(id);
                        reply.data.writeByte(0);
                    } else {
                        writeRecord(reply, other.character);
                    }
                    send(reply);
                    break;
                }
                case 4:
                    // four bytes: a walk (one byte would be a farm plot's id, WorkPlotAction)
                    if (character != null && body.available() == 4) {
                        character.x = body.readShort();
                        character.y = body.readShort();
                        tellOthers(walked(character));
                    } else if (character != null && body.available() == 1) {
                        workPlot(body.readByte());
                    }
                    break;
                case -42: {
                    int id = body.readShort();
                    Reply reply = new Reply(-42);
                    reply.data.writeShort(id);
                    reply.data.writeShort(0);
                    reply.data.writeShort(-16);
                    writePicture(reply, 32, 32, 0x907050);
                    send(reply);
                    break;
                }
                case -25:
                    if (character != null) {
                        character.x = body.readUnsignedByte() * 16 + 8;
                        character.y = body.readUnsignedByte() * 16 + 8;
                        Reply reply = new Reply(-25);
                        reply.data.writeShort(character.x);
                        reply.data.writeShort(character.y);
                        send(reply);
                        tellOthers(walked(character));
                    }
                    break;
                case 12:
                    if (character != null) {
                        int map = body.readShort();
                        int x = body.readShort();
                        int y = body.readShort();
                        travel(12, map, x, y);
                    }
                    break;
                case 79:
                    if (character != null) {
                        body.readByte();
                        travel(79, body.readShort(), MAP_SIZE / 2, MAP_SIZE / 2);
                    }
                    break;
                case 31:
                    if (character != null) {
                        travel(31, VILLAGE, MAP_SIZE / 2, MAP_SIZE / 2);
                    }
                    break;
                case -57:
                    if (body.readByte() == -1) {
                        int kind = body.readShort();
                        if (kind > 0 && kind < 4 || kind >= BOLT_KIND && kind <= SWORD_KIND || kind == CHARGER_KIND) {
                            Reply reply = new Reply(-57);
                            reply.data.writeByte(-1);
                            reply.data.writeShort(kind);
                            writeMonsterType(reply, kind);
                            send(reply);
                        }
                    }
                    break;
                case -66: {
                    int action = body.readByte();
                    Monster m = character == null ? null : monster(character.map, body.readByte());
                    if (m == null || action != 2 && action != 3) {
                        break;
                    }
                    Reply reply = new Reply(-66);
                    reply.data.writeByte(action);
                    if (action == 3) {
                        m.hit(ATTACK_DAMAGE);
                        writeHit(reply, 0, character.id, 1, m.id, 0, ATTACK_DAMAGE, m.hp);
                    } else {
                        reply.data.writeShort(m.id);
                        reply.data.writeByte(0);
                        reply.data.writeShort(character.x);
                        reply.data.writeShort(character.y);
                        writeHit(reply, 1, m.id, 0, character.id, 0, 0, -1);
                    }
                    send(reply);
                    tellOthers(reply);
                    if (action == 3 && m.hp == 0) {
                        questKill(m.kind);
                    }
                    break;
                }
                case 94: {
                    // a quest taken (b 2) or handed in (b 1): s quest, b reward (see the table)
                    int what = body.readByte();
                    int q = body.available() == 3 ? body.readShort() - 1 : -1;
                    if (character == null || q < 0 || q >= QUEST_TYPES.length || what != 1 && what != 2) {
                        System.out.println("op 94: no reply");
                        break;
                    }
                    if (what == 2 && character.questPhases[q] == 0) {
                        character.questPhases[q] = 2;
                        break;
                    }
                    Reply reply = new Reply(94);
                    reply.data.writeByte(1);
                    reply.data.writeShort(q + 1);
                    boolean paid = what == 1 && character.questPhases[q] == 1;
                    if (paid) {
                        character.questPhases[q] = 3;
                        character.gold += QUEST_GOLD;
                        reply.data.writeUTF("Nh\u1eadn \u0111\u01b0\u1ee3c " + QUEST_GOLD + " xu.");
                    } else {
                        reply.data.writeUTF("Nhi\u1ec7m v\u1ee5 ch\u01b0a xong.");
                    }
                    send(reply);
                    if (paid) {
                        sendGold("");
                    }
                    break;
                }
                case 36: {
                    int skill = body.readByte();
                    if (character != null && skill > 0 && skill < SKILL_COUNT && character.skillPoints > 0
                            && character.skills[skill] < SKILL_LEVELS && character.level >= skill + 5 * character.skills[skill]) {
                        character.skills[skill]++;
                        character.skillPoints--;
                        sendSkills("\u0110\u00e3 c\u1ed9ng \u0111i\u1ec3m k\u1ef9 n\u0103ng.");
                    } else if (character != null) {
                        sendSkills("Kh\u00f4ng c\u1ed9ng \u0111\u01b0\u1ee3c \u0111i\u1ec3m k\u1ef9 n\u0103ng.");
                    }
                    break;
                }
                case 37: {
                    body.readByte();
                    int skill = body.readByte();
                    if (character == null || skill <= 0 || skill >= SKILL_COUNT) {
                        break;
                    }
                    if (character.skills[skill] > 0) {
                        sendSkills("\u0110\u00e3 h\u1ecdc k\u1ef9 n\u0103ng n\u00e0y r\u1ed3i.");
                    } else if (character.gold < SKILL_PRICE * skill) {
                        sendSkills("Kh\u00f4ng \u0111\u1ee7 xu.");
                    } else {
                        character.gold -= SKILL_PRICE * skill;
                        character.skills[skill] = 1;
                        sendSkills("\u0110\u00e3 h\u1ecdc k\u1ef9 n\u0103ng.");
                    }
                    break;
                }
                case 51: {
                    body.readByte();
                    int id = body.readShort();
                    body.readByte();
                    int skill = body.readByte();
                    Monster m = character == null ? null : monster(character.map, id);
                    if (m != null) {
                        m.hit(SKILL_DAMAGE);
                        Reply reply = new Reply(51);
                        writeHit(reply, 0, character.id, 1, m.id, skill, SKILL_DAMAGE, m.hp);
                        send(reply);
                        tellOthers(reply);
                        if (m.hp == 0) {
                            questKill(m.kind);
                        }
                    }
                    break;
                }
                case -5:
                case -18:
                case -28:
                    if (character != null) {
                        chat(op, op == -5 ? body.readUTF() : null, body.readUTF());
                    }
                    break;
                case -31:
                    if (character != null) {
                        int id = body.readShort();
                        body.readByte();
                        String text = body.readUTF();
                        String to = null;
                        synchronized (playing) {
                            for (Link l : playing) {
                                if (l.character.id == id) {
                                    to = l.character.name;
                                }
                            }
                        }
                        if (to != null) {
                            chat((byte) -5, to, text);
                        }
                    }
                    break;
                case -38:
                    if (character != null) {
                        byte mode = body.readByte();
                        Reply reply = new Reply(-38);
                        reply.data.writeByte(mode);
                        synchronized (playing) {
                            List<String[]> rows = new ArrayList<String[]>();
                            if (mode == 2) {
                                rows.addAll(character.letters);
                            } else {
                                for (String f : character.friends) {
                                    rows.add(new String[] {f, f});
                                }
                            }
                            reply.data.writeByte(rows.size());
                            for (String[] row : rows) {
                                reply.data.writeUTF(row[0]);
                                reply.data.writeUTF(row[1]);
                            }
                        }
                        send(reply);
                    }
                    break;
                case -39:
                    if (character != null && body.readByte() == 2) {
                        String name = body.readUTF();
                        synchronized (playing) {
                            character.friends.remove(name);
                        }
                    }
                    break;
                case -17: {
                    System.out.println("card: kind " + body.readByte() + ", serial " + body.readUTF() + ", code " + body.readUTF());
                    Reply reply = new Reply(-17);
                    refuse(reply, "N\u1ea1p th\u1ebb kh\u00f4ng th\u00e0nh c\u00f4ng: th\u1ebb ch\u01b0a \u0111\u01b0\u1ee3c thanh to\u00e1n.");
                    send(reply);
                    break;
                }
                case -7: {
                    // the party's requests and the clan's member list share -7 (see the table)
                    body.mark(3);
                    int sub = body.readByte();
                    short id = body.readShort();
                    if (character != null && !party(sub, id)) {
                        body.reset();
                        clan(op, body);
                    }
                    break;
                }
                case 17:
                    // a repair: b kind, i the fee the client took off -> 17: i gold (the fee taken
                    // when the gold covers it)
                    if (character != null) {
                        System.out.println("repair: kind " + body.readByte());
                        int fee = body.readInt();
                        if (fee >= 0 && fee <= character.gold) {
                            character.gold -= fee;
                        }
                        Reply reply = new Reply(17);
                        reply.data.writeInt(character.gold);
                        send(reply);
                    }
                    break;
                case -61:
                    // a merge: b n, n × s item id, n × b slot; the one in slot 2 stays, one enhance
                    // level up, the others are gone, for the items' prices -> -11, the items; -20
                    if (character != null) {
                        int n = body.readByte();
                        Owned[] merged = new Owned[n];
                        int fee = 0;
                        for (int i = 0; i < n; i++) {
                            merged[i] = item(body.readShort());
                            fee += merged[i] == null ? 0 : PRICES[merged[i].template];
                        }
                        if (fee > character.gold) {
                            sendGold("Kh\u00f4ng \u0111\u1ee7 xu.");
                            break;
                        }
                        character.gold -= fee;
                        for (int i = 0; i < n; i++) {
                            Owned item = merged[i];
                            int slot = body.readByte();
                            if (item != null && slot == 2) {
                                item.enhance++;
                            } else if (item != null && !item.worn) {
                                character.items.remove(item);
                            }
                        }
                        sendItems();
                        sendGold("");
                    }
                    break;
                case -68:
                    if (character != null) {
                        grind(body);
                    }
                    break;
                case -52:
                    if (character != null) {
                        gemWork(body);
                    }
                    break;
                case -69:
                    if (character != null) {
                        upgrade(body);
                    }
                    break;
                case -76:
                    // open a box: s item id, b its template's type (the client's SendItemRequest)
                    if (character != null && body.available() == 3) {
                        openBox(body.readShort());
                    }
                    break;
                case -99:
                    // give an item (a stand-in request no client code sends: the tests use it):
                    // s template, s part (-1 none), s level, b colour -> -11, the items
                    if (character != null) {
                        int last = 0;
                        for (Owned other : character.items) {
                            last = Math.max(last, other.id);
                        }
                        Owned item = new Owned(last + 1, body.readShort(), 1, body.readShort());
                        item.level = body.readShort();
                        item.colour = body.readByte();
                        character.items.add(item);
                        sendItems();
                    }
                    break;
                case -97:
                    if (character != null) {
                        invite(body.readByte(), body);
                    }
                    break;
                case -10:
                case -16:
                case -13:
                case -14:
                case -15:
                case -98:
                    if (character != null) {
                        clan(op, body);
                    }
                    break;
                case -24: {
                    Reply reply = new Reply(-24);
                    reply.data.writeUTF(GUIDE);
                    send(reply);
                    break;
                }
                case -20:
                    if (character != null) {
                        transfer(body.readInt());
                    }
                    break;
                case -11: {
                    // wear (b 1, s id, true) or take off (b 1, s id, false) an item
                    Owned item = body.readByte() == 1 && character != null ? item(body.readShort()) : null;
                    if (item == null || item.part < 0) {
                        break;
                    }
                    boolean wear = body.readBoolean();
                    for (Owned other : character.items) {
                        if (other.part == item.part) {
                            other.worn = false;
                        }
                    }
                    item.worn = wear;
                    character.looks[item.part] = wear ? item.template : item.part < 3 ? 0 : -1;
                    sendItems();
                    Reply mine = new Reply(88);
                    writeRecord(mine, character);
                    send(mine);
                    Reply seen = new Reply(100);
                    writeRecord(seen, character);
                    tellOthers(seen);
                    break;
                }
                case 23: {
                    // use the item in bag cell b (a one-byte body): one fewer, gone at none
                    int cell = body.available() == 1 && character != null ? body.readByte() : -1;
                    if (cell >= 0 && cell < character.items.size() && character.items.get(cell).part < 0) {
                        Owned item = character.items.get(cell);
                        if (--item.quantity <= 0) {
                            character.items.remove(cell);
                        }
                        sendItems();
                    }
                    break;
                }
                case -21: {
                    // throw away the item in bag cell s; the client takes it off its grid itself
                    int cell = body.available() == 2 && character != null ? body.readShort() : -1;
                    if (cell >= 0 && cell < character.items.size() && !character.items.get(cell).worn) {
                        character.items.remove(cell);
                    }
                    break;
                }
                case 33: {
                    // the shop: b 0 open (b NPC type), b 2 select (b index), b 1 buy (s index,
                    // i count), b 3 buy the selected (b count)
                    int action = character == null ? -1 : body.readByte();
                    if (action == 0) {
                        int type = body.readByte();
                        shop = type == 7 ? SHOP : new int[0][];
                        shopItem = -1;
                        Reply reply = new Reply(33);
                        reply.data.writeByte(type);
                        reply.data.writeByte(shop.length);
                        for (int[] sold : shop) {
                            reply.data.writeShort(sold[0]);
                            reply.data.writeInt(sold[1]);
                            reply.data.writeShort(sold[3]);
                        }
                        send(reply);
                    } else if (action == 2) {
                        shopItem = body.readByte();
                    } else if (action == 1) {
                        int index = body.readShort();
                        buy(index, body.readInt());
                    } else if (action == 3) {
                        buy(shopItem, body.readByte());
                    }
                    break;
                }
                case 62:
                    if (character != null) {
                        market(body);
                    }
                    break;
                case 66:
                    if (character != null) {
                        synchronized (GameServer.class) {
                            trade(body);
                        }
                    }
                    break;
                case -35:
                    if (character != null) {
                        buy(shopItem, body.readByte());
                    }
                    break;
                case 21: {
                    // an item's details: s id, s character id
                    Owned item = character == null ? null : item(body.readShort());
                    if (item != null) {
                        Reply reply = new Reply(21);
                        reply.data.writeShort(item.id);
                        reply.data.writeByte(0);
                        reply.data.writeShort(item.enhance);
                        reply.data.writeShort(100);
                        reply.data.writeShort(100);
                        reply.data.writeShort(item.level);
                        reply.data.writeByte(item.colour);
                        send(reply);
                    }
                    break;
                }
                case 104: {
                    // the lucky wheel: b -1 its items, or b the cell of the item spun for
                    int cell = body.readByte();
                    Reply reply = new Reply(104);
                    if (cell == -1) {
                        reply.data.writeByte(-1);
                        reply.data.writeByte(WHEEL.length);
                        for (int i = 0; i < WHEEL.length; i++) {
                            reply.data.writeShort(i % 3);
                            reply.data.writeUTF(WHEEL[i]);
                        }
                    } else if (cell >= 0 && cell < WHEEL.length) {
                        int stop = new java.util.Random().nextInt(WHEEL.length);
                        System.out.println("wheel stops at " + stop);
                        reply.data.writeByte(stop);
                    } else {
                        break;
                    }
                    send(reply);
                    break;
                }
                case 85: {
                    // the lottery: b -1 the numbers on offer, or b a number to buy
                    int number = body.readByte();
                    String text = "";
                    synchronized (SOLD) {
                        if (number >= 0 && number < 100) {
                            text = SOLD[number] ? "S\u1ed1 n\u00e0y \u0111\u00e3 c\u00f3 ng\u01b0\u1eddi mua."
                                    : "B\u1ea1n \u0111\u00e3 mua s\u1ed1 " + (number < 10 ? "0" : "") + number + ".";
                            SOLD[number] = true;
                        }
                        Reply reply = new Reply(85);
                        reply.data.writeUTF(text);
                        int n = 0;
                        for (boolean sold : SOLD) {
                            n += sold ? 0 : 1;
                        }
                        reply.data.writeByte(n);
                        for (int i = 0; i < 100; i++) {
                            if (!SOLD[i]) {
                                reply.data.writeByte(i);
                            }
                        }
                        send(reply);
                    }
                    break;
                }
                case 24:
                    // the storage: b n units moved (b 1 out to the bag / 2 in, s template, s 1)
                    if (character != null) {
                        List<Integer> fed = new ArrayList<Integer>();
                        for (int n = body.readByte(); n > 0; n--) {
                            int type = body.readByte();
                            int template = body.readShort();
                            body.readShort();
                            if (type == 3) {
                                body.readByte();
                            }
                            if (type == 3 || type == 4) {
                                fed.add(template);
                            }
                            Map<Integer, Integer> from = type == 1 ? character.stored : character.stacks;
                            Map<Integer, Integer> to = type == 1 ? character.stacks : character.stored;
                            Integer had = from.get(template);
                            if ((type == 1 || type == 2) && had != null) {
                                if (had > 1) {
                                    from.put(template, had - 1);
                                } else {
                                    from.remove(template);
                                }
                                Integer got = to.get(template);
                                to.put(template, got == null ? 1 : got + 1);
                            }
                        }
                        if (!fed.isEmpty()) {
                            feed(fed);
                            break;
                        }
                        sendStacks();
                    }
                    break;
                case 108:
                    // fashion: b 0 the outfits, b 1 or 2 put them all into that chest
                    if (character != null) {
                        int what = body.readByte();
                        if (what == 1 || what == 2) {
                            character.chests[what - 1] += character.outfits;
                            character.outfits = 0;
                        }
                        Reply reply = new Reply(108);
                        reply.data.writeByte(character.outfits);
                        for (int i = 0; i < character.outfits; i++) {
                            reply.data.writeShort(100 + i);
                            reply.data.writeShort(1);
                            reply.data.writeShort(1);
                            reply.data.writeByte(0);
                        }
                        send(reply);
                    }
                    break;
                case 87:
                    // the character's pets and mounts: b 0
                    if (character != null) {
                        Reply reply = new Reply(87);
                        reply.data.writeByte(PETS.length);
                        for (Object[] pet : PETS) {
                            reply.data.writeByte((Integer) pet[0]);
                            reply.data.writeShort((Integer) pet[1]);
                            reply.data.writeUTF((String) pet[2]);
                            reply.data.writeByte(1);
                            reply.data.writeUTF((String) pet[3]);
                            reply.data.writeInt(60);
                        }
                        send(reply);
                    }
                    break;
                case 76:
                    // switch to a pet (b 1) or a mount (b 0) of the character's: s id, b kind
                    if (character != null) {
                        short id = body.readShort();
                        for (Object[] pet : PETS) {
                            if ((Integer) pet[1] == id) {
                                character.pets[body.readByte() == 1 ? 0 : 1] = id;
                                break;
                            }
                        }
                    }
                    break;
                case 72:
                    // the mount ridden is cleared (b 0) before another is chosen
                    if (character != null) {
                        character.pets[1] = -1;
                    }
                    break;
                default:
                    System.out.println("op " + op + ": no reply");
                    break;
            }
        }

        /**
         * Moves the character to tile (x, y) of the map and answers on op: the map and its travel
         * list; the others on the old map see it go, those on the new one see it come. A map id
         * below 0 or a tile outside the map is refused.
         */
        void travel(int op, int map, int x, int y) throws IOException {
            Reply reply = new Reply(op);
            if (map < 0 || x < 0 || y < 0 || x >= MAP_SIZE || y >= MAP_SIZE) {
                refuse(reply, "Kh\u00f4ng \u0111i \u0111\u01b0\u1ee3c \u0111\u1ebfn \u0111\u00f3.");
                send(reply);
                return;
            }
            leave();
            character.map = map;
            character.x = x * 16;
            character.y = y * 16;
            reply.data.writeByte(0);
            reply.data.writeShort(character.map);
            reply.data.writeShort(character.x);
            reply.data.writeShort(character.y);
            byte[] data = namedMap(map);
            reply.data.writeInt(data.length);
            reply.data.write(data);
            writeTravel(reply, map);
            send(reply);
            enter(character);
        }

        /** The character's items (-11): b n, per item s id, s template, s quantity, b worn. */
        /** The grind's request (-68): see the header. */
        void grind(DataInputStream body) throws IOException {
            body.readByte();
            Owned item = item(body.readShort());
            int stone = body.readShort();
            int count = body.readByte();
            Integer had = character.stacks.get(stone);
            Reply reply = new Reply(-68);
            String refused = item == null ? "Kh\u00f4ng c\u00f3 v\u1eadt ph\u1ea9m n\u00e0y."
                    : count > 0 && (had == null || had < count) ? "Kh\u00f4ng \u0111\u1ee7 nguy\u00ean li\u1ec7u." : null;
            if (refused != null) {
                reply.data.writeByte(1);
                reply.data.writeUTF(refused);
                send(reply);
                return;
            }
            if (count > 0) {
                if (had > count) {
                    character.stacks.put(stone, had - count);
                } else {
                    character.stacks.remove(stone);
                }
            }
            character.items.remove(item);
            int made = 1 + item.enhance + count;
            Integer old = character.stacks.get(item.template);
            character.stacks.put(item.template, (old == null ? 0 : old) + made);
            reply.data.writeByte(0);
            reply.data.writeShort(item.template);
            reply.data.writeByte(1);
            reply.data.writeByte(made);
            reply.data.writeByte(character.stacks.size());
            for (Map.Entry<Integer, Integer> stack : character.stacks.entrySet()) {
                reply.data.writeShort(stack.getKey());
                reply.data.writeShort(stack.getValue());
            }
            send(reply);
            sendItems();
        }

        /** The upgrade screen's request (-69): see the header. */
        void upgrade(DataInputStream body) throws IOException {
            Owned item = item(body.readShort());
            int mode = body.readByte();
            Map<Integer, Integer> used = new java.util.LinkedHashMap<Integer, Integer>();
            for (int n = body.readByte(); n > 0; n--) {
                int code = body.readShort();
                int count = body.readByte();
                used.put(code, (used.containsKey(code) ? used.get(code) : 0) + count);
            }
            Reply reply = new Reply(-69);
            boolean lock = mode != 1 && mode != 4;
            String refused = item == null ? "Kh\u00f4ng c\u00f3 v\u1eadt ph\u1ea9m n\u00e0y."
                    : !lock && used.isEmpty() ? "Kh\u00f4ng \u0111\u1ee7 nguy\u00ean li\u1ec7u." : null;
            for (Map.Entry<Integer, Integer> stack : used.entrySet()) {
                Integer bag = character.stacks.get(stack.getKey());
                Integer box = character.stored.get(stack.getKey());
                if ((bag == null ? 0 : bag) + (box == null ? 0 : box) < stack.getValue()) {
                    refused = "Kh\u00f4ng \u0111\u1ee7 nguy\u00ean li\u1ec7u.";
                }
            }
            if (refused != null) {
                reply.data.writeByte(1);
                reply.data.writeUTF(refused);
                send(reply);
                return;
            }
            for (Map.Entry<Integer, Integer> stack : used.entrySet()) {
                int left = stack.getValue();
                for (Map<Integer, Integer> list : java.util.Arrays.asList(character.stacks, character.stored)) {
                    Integer had = list.get(stack.getKey());
                    if (had != null && left > 0) {
                        int take = Math.min(had, left);
                        left -= take;
                        if (had > take) {
                            list.put(stack.getKey(), had - take);
                        } else {
                            list.remove(stack.getKey());
                        }
                    }
                }
            }
            if (lock) {
                item.locked = true;
            } else {
                item.enhance++;
            }
            reply.data.writeByte(0);
            reply.data.writeUTF(lock ? "\u0110\u00e3 kh\u00f3a." : "Th\u00e0nh c\u00f4ng: +" + item.enhance);
            reply.data.writeShort(item.id);
            reply.data.writeShort(item.enhance);
            reply.data.writeByte(item.locked ? 1 : 0);
            writeStacks(reply);
            send(reply);
        }

        /** Gem work (-52): the recipes of a drill (type 0) or an inlay (1), or the work done. */
        void gemWork(DataInputStream body) throws IOException {
            int type = body.readByte() == 1 ? 1 : 0;
            Owned item = item(body.readShort());
            Object[][] recipes = RECIPES[type];
            Reply reply = new Reply(-52);
            if (item == null || body.available() == 0) {
                reply.data.writeUTF(item == null ? "Kh\u00f4ng c\u00f3 v\u1eadt ph\u1ea9m n\u00e0y." : "");
                reply.data.writeByte(item == null ? 0 : recipes.length);
                for (int i = 0; item != null && i < recipes.length; i++) {
                    reply.data.writeUTF((String) recipes[i][0]);
                    reply.data.writeShort((Integer) recipes[i][1]);
                    reply.data.writeByte((Integer) recipes[i][2]);
                }
                send(reply);
                return;
            }
            Map<Integer, Integer> used = new java.util.LinkedHashMap<Integer, Integer>();
            boolean enough = true;
            for (int i = 0; i < recipes.length; i++) {
                int got = 0;
                for (int k = 0; k < 6; k++) {
                    int count = body.readByte();
                    if (count > 0) {
                        int template = (Integer) recipes[i][1] + k;
                        used.put(template, (used.containsKey(template) ? used.get(template) : 0) + count);
                        got += count;
                    }
                }
                enough &= got >= (Integer) recipes[i][2];
            }
            for (Map.Entry<Integer, Integer> use : used.entrySet()) {
                Integer had = character.stacks.get(use.getKey());
                enough &= had != null && had >= use.getValue();
            }
            if (!enough) {
                reply.data.writeUTF("Kh\u00f4ng \u0111\u1ee7 nguy\u00ean li\u1ec7u.");
                reply.data.writeByte(0);
                send(reply);
                return;
            }
            for (Map.Entry<Integer, Integer> use : used.entrySet()) {
                int left = character.stacks.get(use.getKey()) - use.getValue();
                if (left > 0) {
                    character.stacks.put(use.getKey(), left);
                } else {
                    character.stacks.remove(use.getKey());
                }
            }
            if (type == 1) {
                item.gems++;
            } else {
                item.sockets++;
            }
            System.out.println("gem work on item " + item.id + ": sockets " + item.sockets + ", gems " + item.gems);
            sendStacks();
            reply.data.writeUTF(type == 1 ? "\u0110\u00e3 kh\u1ea3m: " + item.gems + " ng\u1ecdc" : "\u0110\u00e3 \u0111\u1ee5c l\u1ed7: " + item.sockets + " l\u1ed7");
            reply.data.writeByte(0);
            send(reply);
        }

        /** Tells this character its gold: -20, i gold, utf text ("" none). */
        void sendGold(String text) throws IOException {
            Reply money = new Reply(-20);
            money.data.writeInt(character.gold);
            money.data.writeUTF(text);
            send(money);
        }

        void sendItems() throws IOException {
            Reply reply = new Reply(-11);
            reply.data.writeByte(character.items.size());
            for (Owned item : character.items) {
                reply.data.writeShort(item.id);
                reply.data.writeShort(item.template);
                reply.data.writeShort(item.quantity);
                reply.data.writeByte(item.worn ? 1 : 0);
                reply.data.writeShort(item.enhance);
                reply.data.writeByte(item.locked ? 1 : 0);
                reply.data.writeShort(item.level);
                reply.data.writeByte(item.colour);
            }
            send(reply);
        }

        /** The storage's stacks and the bag's (24): the answer to 24, and as the character enters a map. */
        void sendStacks() throws IOException {
            Reply reply = new Reply(24);
            writeStacks(reply);
            send(reply);
        }

        /** The storage's stacks, then the bag's: b n, per stack s code, s count. */
        void writeStacks(Reply reply) throws IOException {
            for (Map<Integer, Integer> list : java.util.Arrays.asList(character.stored, character.stacks)) {
                reply.data.writeByte(list.size());
                for (Map.Entry<Integer, Integer> stack : list.entrySet()) {
                    reply.data.writeShort(stack.getKey());
                    reply.data.writeShort(stack.getValue());
                }
            }
        }

        /**
         * Opens the box with this id (-76): one box fewer, what it holds joins the bag; -11 the
         * items, then -76: utf text. Not a box of the character's: -76, utf text only.
         */
        void openBox(int id) throws IOException {
            Owned box = item(id);
            Reply reply = new Reply(-76);
            if (box == null || box.template != BOX) {
                reply.data.writeUTF("Kh\u00f4ng m\u1edf \u0111\u01b0\u1ee3c v\u1eadt ph\u1ea9m n\u00e0y.");
                send(reply);
                return;
            }
            if (--box.quantity <= 0) {
                character.items.remove(box);
            }
            Owned stack = null;
            int last = 0;
            for (Owned item : character.items) {
                last = Math.max(last, item.id);
                if (item.template == BOX_HOLDS[0] && !item.worn) {
                    stack = item;
                }
            }
            if (stack != null) {
                stack.quantity += BOX_HOLDS[1];
            } else {
                character.items.add(new Owned(last + 1, BOX_HOLDS[0], BOX_HOLDS[1], -1));
            }
            sendItems();
            reply.data.writeUTF("B\u1ea1n nh\u1eadn \u0111\u01b0\u1ee3c " + BOX_HOLDS[1] + " B\u00ecnh m\u00e1u.");
            send(reply);
        }

        /**
         * Buys count of the open shop's item at index: the gold goes, the item joins the bag (-11)
         * and the gold is sent (-20, utf ""); too little gold, no such item or a count outside 1
         * to the most: -20 with the gold and the reason.
         */
        void buy(int index, int count) throws IOException {
            Reply money = new Reply(-20);
            if (index < 0 || index >= shop.length || count < 1 || count > shop[index][3]) {
                money.data.writeInt(character.gold);
                money.data.writeUTF("Kh\u00f4ng mua \u0111\u01b0\u1ee3c v\u1eadt ph\u1ea9m n\u00e0y.");
            } else if (shop[index][1] * count > character.gold) {
                money.data.writeInt(character.gold);
                money.data.writeUTF("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n");
            } else {
                int[] sold = shop[index];
                character.gold -= sold[1] * count;
                Owned stack = null;
                int last = 0;
                for (Owned item : character.items) {
                    last = Math.max(last, item.id);
                    if (item.template == sold[0] && !item.worn && sold[2] < 0) {
                        stack = item;
                    }
                }
                if (stack != null) {
                    stack.quantity += count;
                } else {
                    character.items.add(new Owned(last + 1, sold[0], count, sold[2]));
                }
                sendItems();
                money.data.writeInt(character.gold);
                money.data.writeUTF("");
            }
            send(money);
        }

        /**
         * The pet eats the foods (op 24 entries of type 3 or 4, the feed view closed): one item
         * of each template, not worn, is one fewer in the bag (gone at none); the items (-11).
         */
        void feed(List<Integer> templates) throws IOException {
            for (int template : templates) {
                for (Owned item : character.items) {
                    if (item.template == template && !item.worn) {
                        if (--item.quantity <= 0) {
                            character.items.remove(item);
                        }
                        break;
                    }
                }
            }
            sendItems();
        }

        /** The trade requests (op 66): ask (b 4), offer an item (b 2 b 0), confirm (b 5), end (b 3). */
        void trade(DataInputStream body) throws IOException {
            int sub = body.readByte();
            if (sub == 4) {
                int id = body.readShort();
                for (Link other : others()) {
                    if (other.character.id == id && other.trader == null && trader == null) {
                        trader = other;
                        other.trader = this;
                        for (Link side : new Link[] {this, other}) {
                            side.offer.clear();
                            side.confirmed = false;
                            Reply opened = new Reply(66);
                            opened.data.writeByte(4);
                            opened.data.writeShort(side.trader.character.id);
                            opened.data.writeUTF(side.trader.character.name);
                            side.send(opened);
                        }
                    }
                }
            } else if (sub == 2 && trader != null && body.readByte() == 0) {
                Owned item = item(body.readShort());
                if (item == null || item.worn || !offer.contains(item) && offer.size() >= 12) {
                    return;
                }
                if (!offer.remove(item)) {
                    offer.add(item);
                }
                confirmed = false;
                trader.confirmed = false;
                for (Link side : new Link[] {this, trader}) {
                    Reply offers = new Reply(66);
                    offers.data.writeByte(2);
                    for (Link of : new Link[] {side, side.trader}) {
                        offers.data.writeByte(of.offer.size());
                        for (Owned offered : of.offer) {
                            offers.data.writeShort(offered.id);
                            offers.data.writeShort(offered.template);
                            offers.data.writeShort(offered.quantity);
                        }
                    }
                    side.send(offers);
                }
            } else if (sub == 3 && trader != null && trader.character.id == body.readShort()) {
                Link other = trader;
                endTrade();
                Reply ended = new Reply(66);
                ended.data.writeByte(5);
                ended.data.writeUTF(character.name + " \u0111\u00e3 h\u1ee7y giao d\u1ecbch.");
                other.send(ended);
            } else if (sub == 5 && trader != null) {
                confirmed = true;
                if (!trader.confirmed) {
                    return;
                }
                Link other = trader;
                for (Link side : new Link[] {this, other}) {
                    side.character.items.removeAll(side.offer);
                }
                for (Link side : new Link[] {this, other}) {
                    int last = 0;
                    for (Owned item : side.character.items) {
                        last = Math.max(last, item.id);
                    }
                    for (Owned item : side.trader.offer) {
                        side.character.items.add(new Owned(++last, item.template, item.quantity, item.part));
                    }
                }
                for (Link side : new Link[] {this, other}) {
                    side.sendItems();
                    Reply done = new Reply(66);
                    done.data.writeByte(5);
                    done.data.writeUTF("Giao d\u1ecbch th\u00e0nh c\u00f4ng");
                    side.send(done);
                }
                endTrade();
            }
        }

        /** Ends the trade: neither side has a partner, an offer or a confirmation any more. */
        void endTrade() {
            for (Link side : new Link[] {this, trader}) {
                side.offer.clear();
                side.confirmed = false;
                side.trader = null;
            }
        }

        /** The market requests (op 62): list (b 7), put up (b 0), buy or bid (b 6). */
        void market(DataInputStream body) throws IOException {
            int sub = body.readByte();
            Reply money = new Reply(-20);
            money.data.writeInt(character.gold);
            if (sub == 0) {
                Owned item = item(body.readShort());
                int price = body.readInt();
                int bid = body.readInt();
                if (item == null || item.worn) {
                    money.data.writeUTF("Kh\u00f4ng th\u1ec3 b\u00e1n v\u1eadt ph\u1ea9m n\u00e0y");
                    send(money);
                    return;
                }
                Listing listing = new Listing();
                listing.item = item;
                listing.seller = character;
                listing.price = price;
                listing.bid = bid;
                synchronized (market) {
                    character.items.remove(item);
                    market.add(listing);
                }
                sendItems();
            } else if (sub == 6) {
                int code = body.readByte();
                int index = body.readShort();
                int price = body.readInt();
                String refusal = null;
                synchronized (market) {
                    Listing listing = index >= 0 && index < market.size() ? market.get(index) : null;
                    if (listing == null || code != 1 && code != 2) {
                        refusal = "Kh\u00f4ng c\u00f2n v\u1eadt ph\u1ea9m n\u00e0y";
                    } else if (listing.seller == character) {
                        refusal = "\u0110\u00e2y l\u00e0 v\u1eadt ph\u1ea9m c\u1ee7a b\u1ea1n";
                    } else if (code == 1 && listing.price > character.gold || code == 2 && price > character.gold) {
                        refusal = "Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n";
                    } else if (code == 2 && price <= listing.bid) {
                        refusal = "Gi\u00e1 bid ph\u1ea3i cao h\u01a1n " + listing.bid;
                    } else if (code == 2) {
                        listing.bid = price;
                        listing.bidder = character;
                        money.data.writeUTF("\u0110\u00e3 \u0111\u1eb7t bid " + price);
                    } else {
                        market.remove(listing);
                        character.gold -= listing.price;
                        listing.seller.gold += listing.price;
                        int last = 0;
                        for (Owned item : character.items) {
                            last = Math.max(last, item.id);
                        }
                        character.items.add(new Owned(last + 1, listing.item.template, listing.item.quantity, listing.item.part));
                        sendItems();
                        money = new Reply(-20);
                        money.data.writeInt(character.gold);
                        money.data.writeUTF("");
                        List<Link> all;
                        synchronized (playing) {
                            all = new ArrayList<Link>(playing);
                        }
                        for (Link other : all) {
                            if (other.character == listing.seller) {
                                Reply sold = new Reply(-20);
                                sold.data.writeInt(listing.seller.gold);
                                sold.data.writeUTF(character.name + " \u0111\u00e3 mua v\u1eadt ph\u1ea9m c\u1ee7a b\u1ea1n");
                                other.send(sold);
                            }
                        }
                    }
                }
                if (refusal != null) {
                    money.data.writeUTF(refusal);
                    send(money);
                    return;
                }
                send(money);
            } else if (sub != 7) {
                return;
            }
            Reply list = new Reply(62);
            synchronized (market) {
                list.data.writeByte(market.size());
                for (Listing listing : market) {
                    list.data.writeShort(listing.item.id);
                    list.data.writeShort(listing.item.template);
                    list.data.writeInt(listing.price);
                    list.data.writeInt(listing.bid);
                    list.data.writeUTF(listing.seller.name);
                    list.data.writeUTF(listing.bidder == null ? "" : listing.bidder.name);
                }
            }
            send(list);
        }

        /** The character's item with id {@code id}, or null. */
        Owned item(int id) {
            for (Owned item : character.items) {
                if (item.id == id) {
                    return item;
                }
            }
            return null;
        }

        /** Puts the character on its map: the others there get its record and it gets theirs. */
        void enter(Character c) throws IOException {
            character = c;
            Reply mine = new Reply(100);
            writeRecord(mine, c);
            for (Link other : others()) {
                other.tell(mine);
                Reply theirs = new Reply(100);
                writeRecord(theirs, other.character);
                send(theirs);
            }
            synchronized (playing) {
                playing.add(this);
            }
            sendSkills();
            sendItems();
            sendStacks();
            sendMonsters();
            sendObjects();
            sendQuests();
        }

        /**
         * Sends each quest with the character's state of it (94: b 2, b slot, s id, b type, b phase,
         * s NPC it starts at, s NPC it ends at, b reward, s limit, utf name, utf hint, utf end text,
         * b n, n × utf opening line, b n, n × utf closing line, b n counters, per counter s monster
         * kind or item, s count, s done, utf the item's name).
         */
        void sendQuests() throws IOException {
            for (int q = 0; q < QUEST_TYPES.length; q++) {
                Reply reply = new Reply(94);
                DataOutputStream out = reply.data;
                out.writeByte(2);
                out.writeByte(q);
                out.writeShort(1 + q);
                out.writeByte(QUEST_TYPES[q]);
                out.writeByte(character.questPhases[q]);
                out.writeShort(QUEST_NPC);
                out.writeShort(QUEST_NPC);
                out.writeByte(1 + q);
                out.writeShort(0);
                for (String text : QUEST_TEXTS[q]) {
                    out.writeUTF(text);
                }
                for (String[] lines : new String[][] {QUEST_START[q], QUEST_END[q]}) {
                    out.writeByte(lines.length);
                    for (String line : lines) {
                        out.writeUTF(line);
                    }
                }
                out.writeByte(1);
                out.writeShort(QUEST_TARGETS[q]);
                out.writeShort(QUEST_COUNTS[q]);
                out.writeShort(character.questCounts[q]);
                out.writeUTF(QUEST_TARGET_NAMES[q]);
                send(reply);
            }
        }

        /**
         * A monster of that kind the character killed: counted on its taken kill quests; a spider
         * also drops the silk of a taken item quest (94: b 3, s item).
         */
        void questKill(int kind) throws IOException {
            for (int q = 0; q < QUEST_TYPES.length; q++) {
                boolean drop = QUEST_TYPES[q] == 2 && kind == 3;
                if (character.questPhases[q] != 2 || !drop && (QUEST_TYPES[q] != 0 || QUEST_TARGETS[q] != kind)) {
                    continue;
                }
                if (++character.questCounts[q] >= QUEST_COUNTS[q]) {
                    character.questPhases[q] = 1;
                }
                if (drop) {
                    Reply reply = new Reply(94);
                    reply.data.writeByte(3);
                    reply.data.writeShort(QUEST_TARGETS[q]);
                    send(reply);
                }
            }
        }

        /** Sends the living monsters of the character's map, each on -57 (b 1, the record). */
        /** The character's skills (36): b n, n × b the step cost of each (0 for skill 0, the attack). */
        void sendSkills() throws IOException {
            sendSkills("");
        }

        /**
         * 36: the step costs, then per skill utf name, i price, b level, b SKILL_LEVELS, the level
         * each point needs (skill + 5 × its level); s skill points, s level, i gold, i hit points,
         * i most hit points, utf text.
         */
        void sendSkills(String text) throws IOException {
            Reply reply = new Reply(36);
            reply.data.writeByte(SKILL_COUNT);
            for (int i = 0; i < SKILL_COUNT; i++) {
                reply.data.writeByte(i == 0 ? 0 : 1);
            }
            reply.data.writeByte(SKILL_COUNT);
            for (int i = 0; i < SKILL_COUNT; i++) {
                reply.data.writeUTF(i == 0 ? "\u0110\u00e1nh" : "K\u1ef9 n\u0103ng " + i);
                reply.data.writeInt(SKILL_PRICE * i);
                reply.data.writeByte(character.skills[i]);
                reply.data.writeByte(SKILL_LEVELS);
                for (int level = 0; level < SKILL_LEVELS; level++) {
                    reply.data.writeShort(i + 5 * level);
                }
            }
            reply.data.writeShort(character.skillPoints);
            reply.data.writeShort(character.level);
            reply.data.writeInt(character.gold);
            reply.data.writeInt(character.hp);
            reply.data.writeInt(character.maxHp);
            reply.data.writeUTF(text);
            send(reply);
        }

        /** Sends the living monsters of the character's map, each on -57 (b 1, the record). */
        void sendMonsters() throws IOException {
            for (Monster m : monsters(character.map)) {
                sendMonster(m);
            }
        }

        void sendMonster(Monster m) throws IOException {
            if (m.alive() && (m.kind >= BOLT_KIND && m.kind != LIST_KIND || m.kind == CHARGER_KIND)) {
                // A special kind's type goes first: those classes take their walk speed from the
                // type when the record configures them (they do not run Enemy's own update).
                Reply type = new Reply(-57);
                type.data.writeByte(-1);
                type.data.writeShort(m.kind);
                writeMonsterType(type, m.kind);
                send(type);
            }
            if (m.alive()) {
                Reply reply = new Reply(-57);
                reply.data.writeByte(1);
                reply.data.writeShort(m.id);
                reply.data.writeShort(m.kind);
                reply.data.writeShort(m.x);
                reply.data.writeShort(m.y);
                reply.data.writeInt(m.hp);
                reply.data.writeInt(MONSTER_HP[slot(m.kind)]);
                reply.data.writeByte(0);
                reply.data.writeInt(MONSTER_DAMAGE[slot(m.kind)]);
                // the wall does not come back once broken (-1: the client takes it off the map)
                reply.data.writeInt(m.kind == WALL_KIND ? -1 : RESPAWN_DELAY);
                send(reply);
            }
        }

        /** The living monster of the map with that id (the -66 request carries its low byte). */
        static Monster monster(int map, int id) {
            for (Monster m : monsters(map)) {
                if ((byte) m.id == (byte) id && m.alive()) {
                    return m;
                }
            }
            return null;
        }

        /**
         * A hit: b caster tag, s caster id, b target tag, s target id (tag 0 a character, 1 a
         * monster), b skill, i damage, b hit type (always 0: the plain reaction), i the target's hit
         * points after it (-1: not known here).
         */
        static void writeHit(Reply reply, int casterTag, int caster, int targetTag, int target, int skill,
                int damage, int hp) throws IOException {
            reply.data.writeByte(casterTag);
            reply.data.writeShort(caster);
            reply.data.writeByte(targetTag);
            reply.data.writeShort(target);
            reply.data.writeByte(skill);
            reply.data.writeInt(damage);
            reply.data.writeByte(0);
            reply.data.writeInt(hp);
        }

        /**
         * A monster type: utf name, b frame set (2: the same 4 frames for every facing), b speed,
         * s frame width, s frame height, s offset x, s offset y (the frame's top-left is that far
         * left of and above the position), b shadow x, b shadow y, s body height, i n, n bytes of
         * PNG: a placeholder of 4 frames stacked (idle, step, strike, hit), a blob in the kind's
         * colour.
         */
        static void writeMonsterType(Reply reply, int kind) throws IOException {
            reply.data.writeUTF(MONSTER_NAMES[slot(kind)]);
            reply.data.writeByte(kind == WALL_KIND ? 4 : 2);
            reply.data.writeByte(MONSTER_SPEED[slot(kind)]);
            // the layered kind's parts are 16 x 16 (BoltMonster draws them through GameImage)
            reply.data.writeShort(kind == BOLT_KIND ? 16 : kind == CHARGER_KIND ? 50 : 24);
            reply.data.writeShort(kind == BOLT_KIND ? 16 : 24);
            reply.data.writeShort(12);
            reply.data.writeShort(22);
            reply.data.writeByte(0);
            reply.data.writeByte(0);
            reply.data.writeShort(24);
            // The special kinds cut their own regions out of the picture: the hopper three rows of
            // 20 x 31 (BouncingSprite), the wall pieces from 80 x 89 (WallMonster), the seven
            // parts of the layered kind; a block in the kind's colour.
            boolean special = kind == HOPPING_KIND || kind == WALL_KIND || kind == BOLT_KIND;
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(
                    kind == HOPPING_KIND ? 20 : kind == WALL_KIND ? 80 : kind == BOLT_KIND ? 16 : kind == CHARGER_KIND ? 50 : 24,
                    kind == HOPPING_KIND ? 93 : kind == WALL_KIND ? 89 : kind == SWORD_KIND || kind == RING_KIND ? 192
                            : kind == BOLT_KIND ? 112 : kind == CHARGER_KIND ? 144 : 96,
                    java.awt.image.BufferedImage.TYPE_INT_ARGB);
            for (int y = 1; special && y < image.getHeight() - 1; y++) {
                for (int x = 1; x < image.getWidth() - 1; x++) {
                    image.setRGB(x, y, 0xFF000000 | MONSTER_COLOURS[slot(kind)]);
                }
            }
            // the swordsman and the ring caster have eight frames (4 to 7 when they face up), the
            // charger six (its parts: ChargerMonster draws 0 to 2, 4 and 5)
            for (int frame = 0; !special && frame < image.getHeight() / 24; frame++) {
                int rgb = frame == 3 ? 0xFFFFFFFF : 0xFF000000 | MONSTER_COLOURS[slot(kind)];
                int cy = frame == 1 ? 13 : 14;
                int r = frame == 2 ? 11 : 9;
                for (int y = 0; y < 24; y++) {
                    for (int x = 0; x < 24; x++) {
                        int dx = x - 12;
                        int dy = y - cy;
                        if (dx * dx + dy * dy * 2 <= r * r) {
                            boolean eye = dy == -3 && (dx == -3 || dx == 3);
                            image.setRGB(x, frame * 24 + y, eye ? 0xFF000000 : rgb);
                        }
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            reply.data.writeInt(png.size());
            reply.data.write(png.toByteArray());
        }

        /** Takes the character off its map: the others there see it go. */
        void leave() {
            if (character == null) {
                return;
            }
            synchronized (playing) {
                playing.remove(this);
            }
            try {
                Reply gone = new Reply(100);
                gone.data.writeShort(character.id);
                gone.data.writeByte(0);
                tellOthers(gone);
            } catch (IOException e) {
            }
        }

        /** The other connections whose character is on this one's map. */
        List<Link> others() {
            List<Link> list = new ArrayList<Link>();
            synchronized (playing) {
                for (Link l : playing) {
                    if (l != this && l.character.map == character.map) {
                        list.add(l);
                    }
                }
            }
            return list;
        }

        /**
         * -7 as a party request: b 0 kick (the leader, a member's id), b 1 disband (the leader),
         * b 2 leave. Each member concerned gets -7 b 3 and the party list (empty for one out of
         * it), then a text. b 0 from one who leads no party with that member is the clan's member
         * list: false, and the clan answers it. A party left with one member is gone.
         */
        boolean party(int sub, short id) throws IOException {
            synchronized (parties) {
                List<Character> party = character.party;
                boolean leads = party != null && party.get(0) == character;
                Character out = null;
                if (party != null) {
                    for (Character c : party) {
                        if (sub == 0 ? c.id == id && c != character : sub == 2 && c == character) {
                            out = c;
                        }
                    }
                }
                if (sub == 0 && (!leads || out == null)) {
                    return false;
                }
                if (party == null || (sub == 1 && !leads) || sub > 2) {
                    send(partyList(party, "B\u1ea1n kh\u00f4ng l\u00e0m \u0111\u01b0\u1ee3c vi\u1ec7c n\u00e0y."));
                    return true;
                }
                List<Character> gone = new ArrayList<Character>(sub == 1 ? party : java.util.Collections.singletonList(out));
                party.removeAll(gone);
                if (party.size() < 2) {
                    gone.addAll(party);
                    party.clear();
                }
                for (Character c : gone) {
                    c.party = null;
                    tellCharacter(c, partyList(null, sub == 1 ? "Nh\u00f3m \u0111\u00e3 gi\u1ea3i t\u00e1n."
                            : c == out ? (sub == 0 ? "B\u1ea1n \u0111\u00e3 b\u1ecb \u0111u\u1ed5i kh\u1ecfi nh\u00f3m." : "B\u1ea1n \u0111\u00e3 r\u1eddi nh\u00f3m.")
                            : out.name + (sub == 0 ? " \u0111\u00e3 b\u1ecb \u0111u\u1ed5i." : " \u0111\u00e3 r\u1eddi nh\u00f3m.")));
                }
                for (Character c : party) {
                    tellCharacter(c, partyList(party, out.name + (sub == 0 ? " \u0111\u00e3 b\u1ecb \u0111u\u1ed5i." : " \u0111\u00e3 r\u1eddi nh\u00f3m.")));
                }
                return true;
            }
        }

        /**
         * -97: b 0, utf name invites that character (a stand-in request no client code sends: the
         * tests use it), which gets -97 with the inviter's party; b 1, s id joins the party of that
         * character (made with it as leader when it has none); b 2, s id declines (no reply).
         */
        void invite(int sub, DataInputStream body) throws IOException {
            synchronized (parties) {
                if (sub == 0) {
                    String name = body.readUTF();
                    for (Link l : others()) {
                        if (l.character.name.equals(name)) {
                            Reply reply = new Reply(-97);
                            reply.data.writeShort(character.id);
                            reply.data.writeUTF(character.name);
                            reply.data.writeByte(character.level);
                            reply.data.writeShort(0);
                            reply.data.writeByte(0);
                            if (character.party != null) {
                                for (Character c : character.party) {
                                    if (c != character) {
                                        reply.data.writeShort(c.id);
                                        reply.data.writeUTF(c.name);
                                        reply.data.writeByte(c.level);
                                        reply.data.writeByte(0);
                                    }
                                }
                            }
                            l.tell(reply);
                        }
                    }
                    return;
                }
                Link leader = Link.find(body.readShort());
                if (sub != 1 || leader == null || leader == this || character.party != null) {
                    return;
                }
                if (leader.character.party == null) {
                    leader.character.party = new ArrayList<Character>();
                    leader.character.party.add(leader.character);
                }
                List<Character> party = leader.character.party;
                party.add(character);
                character.party = party;
                for (Character c : party) {
                    tellCharacter(c, partyList(party, c == character ? "" : character.name + " \u0111\u00e3 v\u00e0o nh\u00f3m."));
                }
            }
        }

        static Reply partyList(List<Character> party, String text) throws IOException {
            Reply reply = new Reply(-7);
            reply.data.writeByte(3);
            reply.data.writeShort(party == null ? 0 : party.get(0).id);
            reply.data.writeByte(party == null ? 0 : party.size());
            if (party != null) {
                for (Character c : party) {
                    reply.data.writeShort(c.id);
                    reply.data.writeUTF(c.name);
                    reply.data.writeByte(c.level);
                }
            }
            reply.data.writeUTF(text);
            return reply;
        }

        static void tellCharacter(Character c, Reply reply) {
            Link l = find(c.id);
            if (l != null) {
                l.tell(reply);
            }
        }

        void tellOthers(Reply reply) {
            for (Link other : others()) {
                other.tell(reply);
            }
        }

        /**
         * Relays a chat line on op from this connection's character: -5 to the character named to
         * (none when no one plays it), -18 to every member of its clan that plays, itself too, -28 to
         * every other character in the world. The line goes out as utf the sender's name, utf the text.
         */
        void chat(byte op, String to, String text) throws IOException {
            Reply reply = new Reply(op);
            reply.data.writeUTF(character.name);
            reply.data.writeUTF(text);
            List<Link> all;
            synchronized (playing) {
                all = new ArrayList<Link>(playing);
            }
            for (Link l : all) {
                if ((l != this || op == -18) && (to == null || to.equals(l.character.name))
                        && (op != -18 || character.clan != null && l.character.clan == character.clan)) {
                    l.tell(reply);
                    if (op == -5) {
                        synchronized (playing) {
                            l.character.letters.add(new String[] {character.name, text});
                            if (!l.character.friends.contains(character.name)) {
                                l.character.friends.add(character.name);
                            }
                            if (!character.friends.contains(to)) {
                                character.friends.add(to);
                            }
                        }
                    }
                }
            }
        }

        /**
         * The clan requests (see the table); each is answered on its own opcode with b 0 and the
         * clan record, b 1 and the refusal, or b 2 (in no clan), then utf text.
         */
        void clan(byte op, DataInputStream body) throws IOException {
            Reply reply = new Reply(op == -98 ? -10 : op);
            String text = "";
            String line = null;
            synchronized (clans) {
                Clan clan = character.clan;
                if (op == -7 && body.readByte() != 0) {
                    return;
                }
                if (op == -10 || op == -98) {
                    if (op == -10) {
                        body.readShort();
                    }
                    String name = body.readUTF();
                    Clan named = clans.get(name);
                    String refusal = clan != null ? "B\u1ea1n \u0111\u00e3 c\u00f3 bang h\u1ed9i."
                            : name.length() == 0 || name.length() > CLAN_NAME_MAX
                            ? "T\u00ean bang h\u1ed9i ph\u1ea3i c\u00f3 t\u1eeb 1 \u0111\u1ebfn 25 k\u00fd t\u1ef1."
                            : op == -10 && named != null ? "T\u00ean bang h\u1ed9i \u0111\u00e3 c\u00f3."
                            : op == -98 && named == null ? "Kh\u00f4ng c\u00f3 bang h\u1ed9i n\u00e0y." : null;
                    if (refusal != null) {
                        refuse(reply, refusal);
                        send(reply);
                        return;
                    }
                    if (named == null) {
                        named = new Clan();
                        named.name = name;
                        clans.put(name, named);
                        text = "\u0110\u00e3 l\u1eadp bang h\u1ed9i " + name + ".";
                    } else {
                        text = "\u0110\u00e3 v\u00e0o bang h\u1ed9i " + name + ".";
                    }
                    line = text;
                    named.members.add(character);
                    character.clan = clan = named;
                } else if (clan == null) {
                    refuse(reply, "B\u1ea1n ch\u01b0a c\u00f3 bang h\u1ed9i.");
                    send(reply);
                    return;
                } else if (op == -16) {
                    clan.slogan = body.readUTF();
                    line = clan.slogan;
                    text = "\u0110\u00e3 \u0111\u1eb7t slogan.";
                } else if (op == -13 || op == -14) {
                    String name = op == -13 ? body.readUTF() : null;
                    Character kicked = null;
                    for (Character c : clan.members) {
                        if (c != character && c.name.equals(name)) {
                            kicked = c;
                        }
                    }
                    if (clan.members.get(0) != character || (op == -13 && kicked == null)) {
                        refuse(reply, "B\u1ea1n kh\u00f4ng l\u00e0m \u0111\u01b0\u1ee3c vi\u1ec7c n\u00e0y.");
                        send(reply);
                        return;
                    }
                    if (op == -14) {
                        clan.disbanded = !clan.disbanded;
                    } else {
                        clan.members.remove(kicked);
                        kicked.clan = null;
                        Link link = find(kicked.id);
                        if (link != null) {
                            Reply out = new Reply(-13);
                            out.data.writeByte(2);
                            out.data.writeUTF("B\u1ea1n \u0111\u00e3 b\u1ecb m\u1eddi kh\u1ecfi bang " + clan.name + ".");
                            link.tell(out);
                        }
                    }
                } else if (op == -15) {
                    clan.members.remove(character);
                    character.clan = null;
                    if (clan.members.isEmpty()) {
                        clans.remove(clan.name);
                    }
                    reply.data.writeByte(2);
                    reply.data.writeUTF("");
                    send(reply);
                    return;
                }
                reply.data.writeByte(0);
                reply.data.writeUTF(clan.name);
                reply.data.writeShort(clan.emblem);
                reply.data.writeUTF(clan.slogan);
                reply.data.writeByte(clan.members.get(0) == character ? 1 : 0);
                reply.data.writeByte(clan.disbanded ? 1 : 0);
                reply.data.writeByte(clan.members.size());
                for (Character c : clan.members) {
                    reply.data.writeUTF(c.name);
                }
                reply.data.writeUTF(text);
            }
            send(reply);
            if (line != null) {
                clanLine(line);
            }
        }

        /**
         * A clan line from this character (-18: utf its name, utf text) to each member of its clan
         * that plays, itself too: the clan made or joined, its slogan set.
         */
        void clanLine(String text) throws IOException {
            Reply reply = new Reply(-18);
            reply.data.writeUTF(character.name);
            reply.data.writeUTF(text);
            List<Character> members;
            synchronized (clans) {
                members = new ArrayList<Character>(character.clan.members);
            }
            for (Character member : members) {
                Link link = find(member.id);
                if (link != null) {
                    link.tell(reply);
                }
            }
        }

        /**
         * Money transfer (-20, i amount): the amount goes from this character's gold to the other
         * character nearest to it on its map; both get -20: i gold, utf text. An amount below 1 or
         * above the gold, or no one else on the map, is refused (the giver's gold, the reason).
         */
        void transfer(int amount) throws IOException {
            Link to = null;
            int best = Integer.MAX_VALUE;
            for (Link l : others()) {
                int d = Math.abs(l.character.x - character.x) + Math.abs(l.character.y - character.y);
                if (d < best) {
                    best = d;
                    to = l;
                }
            }
            Reply reply = new Reply(-20);
            if (amount < 1 || amount > character.gold) {
                reply.data.writeInt(character.gold);
                reply.data.writeUTF("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n.");
            } else if (to == null) {
                reply.data.writeInt(character.gold);
                reply.data.writeUTF("Kh\u00f4ng c\u00f3 ai \u1edf g\u1ea7n \u0111\u1ec3 nh\u1eadn ti\u1ec1n.");
            } else {
                character.gold -= amount;
                to.character.gold += amount;
                reply.data.writeInt(character.gold);
                reply.data.writeUTF("");
                Reply got = new Reply(-20);
                got.data.writeInt(to.character.gold);
                got.data.writeUTF(character.name + " \u0111\u00e3 chuy\u1ec3n cho b\u1ea1n " + amount + " xu.");
                to.tell(got);
            }
            send(reply);
        }

        /** Sends to this connection from another's thread; a dropped connection is left to its own. */
        void tell(Reply reply) {
            try {
                send(reply);
            } catch (IOException e) {
            }
        }

        static Link find(int id) {
            synchronized (playing) {
                for (Link l : playing) {
                    if (l.character.id == id) {
                        return l;
                    }
                }
            }
            return null;
        }

        static Reply walked(Character c) throws IOException {
            Reply reply = new Reply(4);
            reply.data.writeShort(c.id);
            reply.data.writeShort(c.x);
            reply.data.writeShort(c.y);
            return reply;
        }

        static void writeRecord(Reply reply, Character c) throws IOException {
            reply.data.writeShort(c.id);
            reply.data.writeByte(1);
            reply.data.writeUTF(c.name);
            reply.data.writeShort(c.x);
            reply.data.writeShort(c.y);
            for (int part : c.looks) {
                reply.data.writeShort(part);
            }
        }

        static String mapName(int map) {
            return map == VILLAGE ? "L\u00e0ng" : "B\u1ea3n \u0111\u1ed3 " + map;
        }

        /** A blank map with its name in the middle, under where a character arrives. */
        static byte[] namedMap(int map) throws IOException {
            byte[] blank = blankMap();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.write(blank, 0, blank.length - 1);
            out.writeByte(1);
            out.writeShort(MAP_SIZE * 16 / 2);
            out.writeShort(MAP_SIZE * 16 / 2 + 30);
            out.writeUTF(mapName(map));
            return bytes.toByteArray();
        }

        static void writeTravel(Reply reply, int map) throws IOException {
            int[] places = map == VILLAGE ? new int[] {1, 2} : new int[] {VILLAGE, 1, 2};
            List<Integer> list = new ArrayList<Integer>();
            for (int p : places) {
                if (p != map) {
                    list.add(p);
                }
            }
            reply.data.writeByte(map == VILLAGE ? 0 : -1);
            reply.data.writeByte(list.size());
            for (int p : list) {
                reply.data.writeUTF(mapName(p));
                reply.data.writeShort(p);
                reply.data.writeShort(MAP_SIZE / 2);
                reply.data.writeShort(MAP_SIZE / 2);
            }
        }

        static void writeList(Reply reply, Account account) throws IOException {
            reply.data.writeByte(account.characters.size());
            for (Character c : account.characters) {
                reply.data.writeInt(c.id);
                reply.data.writeUTF(c.name);
                reply.data.writeByte(c.charClass);
                reply.data.writeByte(c.gender);
                reply.data.writeShort(c.level);
                reply.data.writeByte(c.deleted ? 1 : 0);
            }
        }

        static boolean nameTaken(String name) {
            for (Account a : accounts.values()) {
                for (Character c : a.characters) {
                    if (c.name.equalsIgnoreCase(name)) {
                        return true;
                    }
                }
            }
            return false;
        }

        static byte[] blankMap() throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeShort(MAP_SIZE);
            out.writeShort(MAP_SIZE);
            out.write(new byte[MAP_SIZE * MAP_SIZE]);
            out.writeByte(0);
            return bytes.toByteArray();
        }

        /**
         * Sends the objects of the character's map (-90), after the map: the pictures they are
         * drawn with, its NPCs, quest markers, map items, decorations, farm plots, crop picture,
         * animation template and emitter, the pets of the characters there, the weather and what
         * NPCs of each type say. The village and map 1 have them; other maps send empty lists.
         */
        void sendObjects() throws IOException {
            boolean some = character.map == VILLAGE || character.map == 1;
            Reply reply = new Reply(-90);
            DataOutputStream out = reply.data;
            int[][] pictures = {{4201, 16, 48, 0x3060C0}, {4202, 16, 48, 0xC03030}, {3201, 24, 32, 0x207020},
                    {5201, 12, 24, 0xE0C000}, {801, 16, 40, 0xC08020}};
            out.writeByte(some ? pictures.length : 0);
            for (int i = 0; some && i < pictures.length; i++) {
                out.writeShort(pictures[i][0]);
                writePicture(reply, pictures[i][1], pictures[i][2], pictures[i][3]);
            }
            int middle = MAP_SIZE * 16 / 2;
            out.writeByte(some ? NPC_NAMES.length : 0);
            for (int i = 0; some && i < NPC_NAMES.length; i++) {
                out.writeShort(20001 + i);
                out.writeByte(NPC_TYPES[i]);
                out.writeUTF(NPC_NAMES[i]);
                out.writeShort(middle - 64 + 128 * i);
                out.writeShort(middle - 48);
                out.writeShort(1 + i);
                out.writeByte(2);
                out.writeByte(16);
                out.writeByte(24);
                out.writeShort(-1);
                out.writeByte(1);
            }
            out.writeByte(some ? 1 : 0);
            if (some) {
                out.writeUTF("Nhi\u1ec7m v\u1ee5");
                out.writeShort(middle - 64);
                out.writeShort(middle - 96);
            }
            out.writeByte(some ? 1 : 0);
            if (some) {
                out.writeShort(21001);
                out.writeShort(0);
                out.writeShort(middle + 64);
                out.writeShort(middle - 96);
            }
            out.writeByte(some ? 2 : 0);
            for (int i = 0; some && i < 2; i++) {
                out.writeShort(1 + i);
                out.writeShort(MAP_SIZE / 2 - 3 + 5 * i);
                out.writeShort(MAP_SIZE / 2 - 3);
            }
            out.writeByte(some ? 2 : 0);
            for (int i = 0; some && i < 2; i++) {
                out.writeByte(1);
                out.writeShort(middle - 160 + 320 * i);
                out.writeShort(middle + 40);
            }
            List<Plot> plots = plots(character.map);
            out.writeByte(plots.size());
            for (Plot plot : plots) {
                writePlot(reply, plot);
            }
            out.writeByte(some ? 1 : 0);
            if (some) {
                out.writeByte(0);
                ByteArrayOutputStream crop = new ByteArrayOutputStream();
                DataOutputStream data = new DataOutputStream(crop);
                byte[] png = png(16, 48, 0x40A040);
                data.writeShort(png.length);
                data.write(png);
                data.writeShort(6);
                data.write(new byte[] {0, 3, 0, 0, 0, 0});
                out.writeInt(crop.size());
                out.write(crop.toByteArray());
            }
            out.writeByte(some ? 1 : 0);
            if (some) {
                out.writeShort(1);
                byte[] png = png(8, 32, 0x60A0FF);
                out.writeShort(png.length);
                out.write(png);
                out.writeByte(4);
                for (int k = 0; k < 4; k++) {
                    out.write(new byte[] {(byte) k, 8, (byte) (8 * k), 8, 0});
                }
                out.writeByte(4);
                for (int k = 0; k < 4; k++) {
                    out.write(new byte[] {1, (byte) k, -4, -8});
                }
                out.writeByte(4);
                out.write(new byte[] {0, 1, 2, 3});
            }
            out.writeByte(some ? 1 : 0);
            if (some) {
                out.writeShort(1);
                out.writeShort(0);
                out.writeByte(1);
                out.writeByte(0);
                out.writeShort(5);
                out.writeShort(-1);
                out.writeShort(middle + 64);
                out.writeShort(middle - 64);
                out.writeShort(0);
            }
            List<Link> here = others();
            here.add(this);
            out.writeByte(here.size());
            for (Link l : here) {
                out.writeShort(l.character.id);
                out.writeByte(2);
                out.writeByte(1);
                out.writeByte(2);
                out.writeInt(60);
            }
            out.writeByte(some ? 1 : 0);
            out.writeShort(some ? 30 : 0);
            out.writeInt(0);
            out.writeByte(some ? NPC_LINES.length : 0);
            for (int i = 0; some && i < NPC_LINES.length; i++) {
                out.writeByte(NPC_LINE_TYPES[i]);
                out.writeUTF(NPC_LINES[i]);
            }
            send(reply);
        }

        /**
         * Works farm plot {@code id} of the character's map (op 4 with one byte): an empty plot
         * is sown (crop 0, ripe after GROW_SECONDS), a ripe one harvested (empty again), a growing
         * one stays. The answer, -91: s id, the plot, utf what was done; the others on the map get
         * the plot with no text. An unknown id gets no answer.
         */
        void workPlot(int id) throws IOException {
            for (Plot plot : plots(character.map)) {
                if ((byte) plot.id == (byte) id) {
                    String text;
                    synchronized (plot) {
                        if (plot.crop < 0) {
                            plot.crop = 0;
                            plot.ripeAt = System.currentTimeMillis() + GROW_SECONDS * 1000L;
                            text = "\u0110\u00e3 gieo h\u1ea1t.";
                        } else if (plot.secondsLeft() > 0) {
                            text = "C\u00e2y ch\u01b0a ch\u00edn.";
                        } else {
                            plot.crop = -1;
                            text = "\u0110\u00e3 thu ho\u1ea1ch.";
                        }
                    }
                    Reply reply = new Reply(-91);
                    reply.data.writeShort(plot.id);
                    writePlot(reply, plot);
                    reply.data.writeUTF(text);
                    send(reply);
                    Reply seen = new Reply(-91);
                    seen.data.writeShort(plot.id);
                    writePlot(seen, plot);
                    seen.data.writeUTF("");
                    tellOthers(seen);
                    return;
                }
            }
        }

        /**
         * A farm plot: s id, b crop (-1 none), s x, s y, utf name, i seconds the crop still grows
         * (the time its picture takes to its last stage), i seconds left, b 1 ready (empty, or
         * ripe), b 0 stage.
         */
        static void writePlot(Reply reply, Plot plot) throws IOException {
            synchronized (plot) {
                int left = plot.crop < 0 ? 0 : plot.secondsLeft();
                reply.data.writeShort(plot.id);
                reply.data.writeByte(plot.crop);
                reply.data.writeShort(plot.x);
                reply.data.writeShort(plot.y);
                reply.data.writeUTF(plot.name);
                reply.data.writeInt(left);
                reply.data.writeInt(left);
                reply.data.writeByte(left > 0 ? 0 : 1);
                reply.data.writeByte(0);
            }
        }

        /** i n, then n bytes of a PNG placeholder: a w x h box in the colour. */
        static void writePicture(Reply reply, int w, int h, int rgb) throws IOException {
            byte[] png = png(w, h, rgb);
            reply.data.writeInt(png.length);
            reply.data.write(png);
        }

        static byte[] png(int w, int h, int rgb) throws IOException {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(w, h,
                    java.awt.image.BufferedImage.TYPE_INT_ARGB);
            for (int y = 1; y < h - 1; y++) {
                for (int x = 1; x < w - 1; x++) {
                    image.setRGB(x, y, 0xFF000000 | rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            return png.toByteArray();
        }

        static void refuse(Reply reply, String text) throws IOException {
            reply.data.writeByte(1);
            reply.data.writeUTF(text);
        }

        int read() throws IOException {
            int b = in.readUnsignedByte();
            if (key != null) {
                b = (b ^ key[readPos]) & 0xFF;
                readPos = (readPos + 1) % key.length;
            }
            return b;
        }

        int mask(int b) {
            if (key == null) {
                return b & 0xFF;
            }
            b = (b ^ key[writePos]) & 0xFF;
            writePos = (writePos + 1) % key.length;
            return b;
        }

        synchronized void send(Reply reply) throws IOException {
            byte[] body = reply.bytes.toByteArray();
            if (key != null && body.length > 0xFFFF) {
                out.write(mask(0x80));
                out.write(mask(reply.op));
                int k3 = mask(0);
                int k2 = mask(0);
                int k1 = mask(0);
                int k0 = mask(0);
                out.write((body.length >>> 24 ^ k0) & 0xFF);
                out.write((body.length >>> 16 ^ k1) & 0xFF);
                out.write((body.length >>> 8 ^ k2) & 0xFF);
                out.write((body.length ^ k3) & 0xFF);
            } else {
                out.write(mask(reply.op));
                out.write(mask(body.length >> 8));
                out.write(mask(body.length));
            }
            for (int i = 0; i < body.length; i++) {
                out.write(mask(body[i]));
            }
            out.flush();
        }
    }

    /** A reply being built: its opcode and body. */
    static final class Reply {
        final int op;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream data = new DataOutputStream(bytes);

        Reply(int op) {
            this.op = op;
        }
    }
}
