/*
 * Reads game content from XML files under data/ with libGDX's XmlReader and turns it into domain
 * and scene2d objects, and spawns penalty effects when the player errs. The patient list is parsed
 * once when the class initializes and item widgets on the first name lookup, both then kept;
 * dialogs and scenes are parsed again on each call. loadScene builds one Scene per scene element
 * by running the private readers for blocks, enemies, bonds, hidden wounds, collectibles, steps,
 * tips, study and special. readSpe reuses those readers for nested pill scenes, steps and
 * bond-based specials. The over* and genBlood methods read the current touch point, convert it to
 * stage coordinates and insert a new wound, scald or blood actor at a chosen depth in the scene's
 * child order, with a Scene and a WaterPatient variant of each.
 */
package com.talriza.doodle.comman;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.talriza.doodle.domain.BlockEnum;
import com.talriza.doodle.domain.DialogText;
import com.talriza.doodle.domain.Direction;
import com.talriza.doodle.domain.Patient;
import com.talriza.doodle.domain.PatientDialog;
import com.talriza.doodle.domain.PersonDialog;
import com.talriza.doodle.domain.Step;
import com.talriza.doodle.domain.WoundState;
import com.talriza.doodle.screen.DialogScreen;
import com.talriza.doodle.screen.GameScreen;
import com.talriza.doodle.ui.block.Block;
import com.talriza.doodle.ui.block.Cuttable;
import com.talriza.doodle.ui.block.DaBao;
import com.talriza.doodle.ui.block.DirtyCuttable;
import com.talriza.doodle.ui.block.ExtravasatedBlood;
import com.talriza.doodle.ui.block.Fat;
import com.talriza.doodle.ui.block.Fish;
import com.talriza.doodle.ui.block.FixAble;
import com.talriza.doodle.ui.block.Gash;
import com.talriza.doodle.ui.block.Hat;
import com.talriza.doodle.ui.block.HideWoundBlock;
import com.talriza.doodle.ui.block.Hole;
import com.talriza.doodle.ui.block.HugeWound;
import com.talriza.doodle.ui.block.Ice;
import com.talriza.doodle.ui.block.Lip;
import com.talriza.doodle.ui.block.Mole;
import com.talriza.doodle.ui.block.Patch;
import com.talriza.doodle.ui.block.PillHole;
import com.talriza.doodle.ui.block.Poision;
import com.talriza.doodle.ui.block.PoisionFog;
import com.talriza.doodle.ui.block.Scald;
import com.talriza.doodle.ui.block.SeaStar;
import com.talriza.doodle.ui.block.Susliks;
import com.talriza.doodle.ui.block.Wound;
import com.talriza.doodle.ui.block.collect.BloodCollect;
import com.talriza.doodle.ui.block.collect.CandyCollect;
import com.talriza.doodle.ui.block.collect.CollectBlock;
import com.talriza.doodle.ui.bond.Bond;
import com.talriza.doodle.ui.bond.BondWidget;
import com.talriza.doodle.ui.enemy.Acridid;
import com.talriza.doodle.ui.enemy.Dog;
import com.talriza.doodle.ui.enemy.Enemy;
import com.talriza.doodle.ui.enemy.FireBody;
import com.talriza.doodle.ui.enemy.PoisionFly;
import com.talriza.doodle.ui.enemy.SilyBird;
import com.talriza.doodle.ui.enemy.XiaoDi;
import com.talriza.doodle.ui.item.ItemWidget;
import com.talriza.doodle.ui.piece.BlackPiece;
import com.talriza.doodle.ui.piece.GreenPiece;
import com.talriza.doodle.ui.piece.YellowPiece;
import com.talriza.doodle.ui.scene.PillScene;
import com.talriza.doodle.ui.scene.Scene;
import com.talriza.doodle.ui.smallgame.game1.MBloodCollect;
import com.talriza.doodle.ui.smallgame.game1.MScald;
import com.talriza.doodle.ui.smallgame.game1.MWound;
import com.talriza.doodle.ui.smallgame.game1.WaterPatient;
import com.talriza.doodle.ui.spe.AssistSpe;
import com.talriza.doodle.ui.spe.BloodPool;
import com.talriza.doodle.ui.spe.Special;
import com.talriza.doodle.ui.spe.alis.AlisEye;
import com.talriza.doodle.ui.spe.alis.AlisIn;
import com.talriza.doodle.ui.spe.alis.AlisTop;
import com.talriza.doodle.ui.spe.alis.AlisTopBack;
import com.talriza.doodle.ui.spe.artificial.Artificial;
import com.talriza.doodle.ui.spe.boss.Boss;
import com.talriza.doodle.ui.spe.c4.C4;
import com.talriza.doodle.ui.spe.chest.Chest;
import com.talriza.doodle.ui.spe.eye.Eye;
import com.talriza.doodle.ui.spe.gamble.Gamble;
import com.talriza.doodle.ui.spe.greenin.GreenIn;
import com.talriza.doodle.ui.spe.huge.HugeBone;
import com.talriza.doodle.ui.spe.liver.Liver;
import com.talriza.doodle.ui.spe.lungs.Lungs;
import com.talriza.doodle.ui.spe.mouth.DirtyMouth;
import com.talriza.doodle.ui.spe.mouth.DirtyMouthBond;
import com.talriza.doodle.ui.spe.mouth.DirtyMouthWidget;
import com.talriza.doodle.ui.spe.octopus.Octopus;
import com.talriza.doodle.ui.spe.octopus.OctopusPatch;
import com.talriza.doodle.ui.spe.pill.PillHouse;
import com.talriza.doodle.ui.spe.poisionhouse.PoisionHouse;
import com.talriza.doodle.ui.spe.ugly.UglyFace;
import com.talriza.doodle.ui.spe.ugly.UglyHead;
import com.talriza.doodle.ui.spe.ugly.UglyMouth;
import com.talriza.doodle.ui.spe.waterpole.WaterPole;
import com.talriza.doodle.ui.study.Study;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CommanUtil {

    /**
     * Filled by the class initializer, so the patient file is read before any method of this class
     * runs. readAllPatients catches only IOException; a malformed number or a missing required
     * attribute in patient.xml escapes the initializer, which in Java surfaces as
     * ExceptionInInitializerError on first use of the class.
     */
    private static List<Patient> patients = readAllPatients();

    /**
     * Null until findItemByName first runs; after that it holds whatever readAllItems returned and
     * is never read again, even if that list came back short after an exception.
     */
    private static List<ItemWidget> items;
    /**
     * Builds one ItemWidget per item element of data/item.xml by reflection: the cls attribute
     * names the class, and the first constructor in getConstructors() is called with the item's
     * normal and pressed drawables. Any exception, whether from parsing, a missing region or a
     * failed constructor call, stops the loop and is only printed, so the caller gets the items
     * built before it, possibly none.
     */
    public static List<ItemWidget> readAllItems(){
        List<ItemWidget> list = new ArrayList<>();
        XmlReader reader = new XmlReader();
        try
        {
            Element root = reader.parse(Gdx.files.internal("data/item.xml"));
            Array<Element> itemList = root.getChildrenByName("item");
            for(int i = 0;i<itemList.size;i++)
            {
                Element e = itemList.get(i);
                // The pressed image is the pic name with "_down" appended; for pic "knife" the
                // regions "knife" and "knife_down" are looked up in the UI atlas. The constructor
                // must accept exactly these two drawables, otherwise newInstance throws and ends
                // the loop.
                ItemWidget item = (ItemWidget) Class.forName(e.getAttribute("cls")).getConstructors()[0].newInstance(new TextureRegionDrawable(Resource.getUIRegion(e.get("pic"))),new TextureRegionDrawable(Resource.getUIRegion(e.get("pic")+"_down")));
                item.setItemName(e.getAttribute("name"));
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses data/stage/dialog/<patient id>.xml into a PatientDialog. pd is reused when given, so
     * a screen can refill one object, and a new one bound to ds is made only when pd is null. init
     * receives the root's bg attribute before texts and persons are set. Any exception is printed
     * and null is returned, so a caller must handle null even when it passed pd in.
     */
    public static PatientDialog loadPatientDialog(Patient patient,DialogScreen ds,PatientDialog pd){
        XmlReader reader = new XmlReader();
        try
        {
            Element root = reader.parse(Gdx.files.internal("data/stage/dialog/" + patient.getId() + ".xml"));
            PatientDialog pdd = pd;
            if(pdd==null) {
                pdd = new PatientDialog(ds);
            }
            pdd.init(root.getAttribute("bg"));
            Element textList = root.getChildByName("textList");
            Array<Element> textlist = textList.getChildrenByName("text");
            List<DialogText> texts = new ArrayList<>();
            DialogText dialogText = null;
            // texts sharing an index are grouped into dialog entries of at most two lines
            int lineNo = 1;
            // Traced with text indices 1,1,1,2 holding a,b,c,d: a makes entry 1 with line1 a; b
            // fills line2 and lineNo becomes 3; c finds lineNo above 2 and opens a second entry 1
            // with line1 c; d has a new index and opens entry 2 with line1 d. Result: [1: a/b],
            // [1: c], [2: d]. Entry order follows document order, not sorted index.
            for(int i = 0;i<textlist.size;i++){
                if(dialogText==null){
                    dialogText = new DialogText(Integer.parseInt(textlist.get(i).get("index")));
                    texts.add(dialogText);
                }
                if(dialogText.getIndex() == Integer.parseInt(textlist.get(i).get("index"))){
                    if(lineNo<=2) {
                        if(lineNo==1) {
                            dialogText.setLine1(textlist.get(i).getText());
                            lineNo++;
                        }
                        else {
                            dialogText.setLine2(textlist.get(i).getText());
                            lineNo++;
                        }
                    }
                    else {
                        // Set to 2 rather than 1 because this branch fills line1 itself, so the
                        // next text with the same index lands in line2.
                        lineNo = 2;
                        dialogText = new DialogText(Integer.parseInt(textlist.get(i).get("index")));
                        dialogText.setLine1(textlist.get(i).getText());
                        texts.add(dialogText);
                    }
                }else{
                    // Same reset as above: a changed index always starts a fresh entry whose first
                    // line is filled here.
                    lineNo = 2;
                    dialogText = new DialogText(Integer.parseInt(textlist.get(i).get("index")));
                    dialogText.setLine1(textlist.get(i).getText());
                    texts.add(dialogText);
                }
            }
            pdd.setTexts(texts);
            Element personList = root.getChildByName("personList");
            List<PersonDialog> persons = new ArrayList<>();
            Array<Element> ps = personList.getChildrenByName("person");
            for(int i = 0;i<ps.size;i++){
                Animation a = null;
                // A portrait alternates between frames picBase+"1" and picBase+"2" at 0.15 seconds
                // per frame when the second region exists, and is a single still frame otherwise;
                // x and y place the person in the dialog.
                if(Resource.getDialogRegion(ps.get(i).get("picBase")+"2")!=null){
                    a = new Animation(0.15f,Resource.getDialogRegion(ps.get(i).get("picBase")+"1"),Resource.getDialogRegion(ps.get(i).get("picBase")+"2"));
                }else {
                    a = new Animation(0.15f,Resource.getDialogRegion(ps.get(i).get("picBase")+"1"));
                }
                persons.add(new PersonDialog(
                        a,
                Float.parseFloat(ps.get(i).get("x")),Float.parseFloat(ps.get(i).get("y"))));
            }
            pdd.setPersons(persons);
            return pdd;
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached only after an exception was caught, including a missing textList or personList,
        // which throws a NullPointerException inside the try.
        return null;
    }

    /**
     * Loads the stage atlas named game<id>.pack, e.g. game7.pack for patient 7; patient 16
     * additionally gets Resource.loadSus. Nothing here parses the stage XML.
     */
    public static void loadPatientScene(Patient patient){
        Resource.loadStage("game"+patient.getId()+".pack");
        if(patient.getId()==16){
            Resource.loadSus();
        }
    }

    /**
     * Hard mode reads from a hard/ subfolder: patient 3 not in normal mode uses
     * data/stage/hard/3.xml, otherwise data/stage/3.xml. The scene list is set on the patient only
     * after every scene element has been built. An IOException is printed and leaves the previous
     * list untouched, while any other exception from a reader (bad number, unknown enum name,
     * missing required attribute) propagates to the caller.
     */
    public static void loadScene(Patient patient,GameScreen gs){
        XmlReader reader = new XmlReader();
        try
        {
            Element root = reader.parse(Gdx.files.internal("data/stage/"+(!patient.isNormal()? "hard/":"")+patient.getId() + ".xml"));
            // The rebg1 flag is read from the root, as an attribute or a child element's text, and
            // loads the extra resources before any scene is built.
            if(Boolean.parseBoolean(root.get("rebg1","false"))) Resource.loadRebg1();
            Array<Element> sceneList = root.getChildrenByName("scene");
            List<Scene> scenes = new ArrayList<>();
            for(int s = 0;s<sceneList.size;s++)
            {
                Element e = sceneList.get(s);
                Scene scene = new Scene(gs);
                // The background region comes from the game atlas by the pic name; flip defaults
                // to false.
                scene.setBackGroundTexture(Resource.getGameRegion(e.getAttribute("pic")),Boolean.parseBoolean(e.get("flip","false")));
                // Only presence in the attribute map is tested, so picBase given as a child
                // element is ignored; baseX and baseY default to 0.
                if(e.getAttributes().containsKey("picBase")){
                    scene.setBackBase(Resource.getGameRegion(e.getAttribute("picBase")),Float.parseFloat(e.getAttribute("baseX","0")),Float.parseFloat(e.getAttribute("baseY","0")));
                }
                // Only the attribute's presence matters, so useCloth="false" still turns cloth on.
                if(e.getAttributes().containsKey("useCloth")){
                    scene.setUseCloth(true);
                }
                scene.setMoveAble(Boolean.parseBoolean(e.get("moveable","false")));
                // Each list reader returns an empty list when its container element is absent,
                // while readStudy returns null. readStepList is called for its side effect: it
                // stores the steps on the scene itself.
                List<Block> blocks = readBlock(e,scene);
                List<Enemy> enemies = readEnemy(scene,e);
                List<Bond> bonds = readBond(e,scene);
                List<HideWoundBlock> hideWounds = readHideWound(e,scene);
                List<CollectBlock> collects = readCollects(e,scene);
                readStepList(scene,e);
                List<String> tips = readTips(e);
                Study study = readStudy(e,scene);
                scene.setTips(tips);
                scene.setStudy(study);
                scene.setHideWounds(hideWounds);
                scene.setBondList(bonds);
                scene.setBlockList(blocks);
                scene.setCollects(collects);
                scene.setEnemyList(enemies);
                // The special is read after the other lists have been set on the scene, and it is
                // null when the scene has no spe element or an unknown type.
                Special spe = readSpe(scene,e);
                scene.setSpe(spe);
                scenes.add(scene);
            }
            patient.setSceneList(scenes);
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * The study class is named by the class attribute and must have a public constructor taking
     * exactly a Scene, since getConstructor finds only public ones. Any reflection or constructor
     * failure is printed and yields null, the same result as having no study element.
     */
    private static Study readStudy(Element e,Scene scene) {
        Element studyE = e.getChildByName("study");
        if(studyE!=null){
            try{
                Constructor constructor = Class.forName(studyE.getAttribute("class")).getConstructor(new Class[]{Scene.class});
                constructor.setAccessible(true);
                return (Study) constructor.newInstance(scene);
            }catch (Exception e1){
                e1.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Every collect element becomes a CandyCollect, whatever else it says; x, y, width, height and
     * pic are required. A missing collectList gives an empty list, so callers can take size()
     * without a null check.
     */
    private static List<CollectBlock> readCollects(Element e,Scene scene) {
        List<CollectBlock> ll = new ArrayList<>();
        if(e.getChildByName("collectList")!=null){
            Element collects = e.getChildByName("collectList");
            Array<Element> collectList = collects.getChildrenByName("collect");

            for(int i = 0;i<collectList.size;i++){
                CollectBlock cb = new CandyCollect(scene,Float.parseFloat(collectList.get(i).get("x"))
                        ,Float.parseFloat(collectList.get(i).get("y")),
                        Float.parseFloat(collectList.get(i).get("width")),
                        Float.parseFloat(collectList.get(i).get("height")),
                        Resource.getGameRegion(collectList.get(i).get("pic")));
                ll.add(cb);
            }
        }
        return ll;
    }

    /**
     * Each hideWound element wraps the first block child it contains; that child must exist, since
     * wound.get is called on it unconditionally. A child with type hugeWound becomes a HugeWound;
     * any other or absent type, which reads as the string "null" through the default, becomes a
     * plain Wound.
     */
    private static List<HideWoundBlock> readHideWound(Element e,Scene scene) {
        List<HideWoundBlock> ll = new ArrayList<>();
        Array<Element> blocks = e.getChildByName("hideWoundList") == null ? null:e.getChildByName("hideWoundList").getChildrenByName("hideWound");
        if(blocks!=null){
            for(int i = 0;i<blocks.size;i++){
                Element block = blocks.get(i);
                // The wrapper's x, y, rotation and number are required; matain defaults to false.
                HideWoundBlock hb = new HideWoundBlock(
                        scene,Float.parseFloat(block.get("x")),Float.parseFloat(block.get("y")),
                        Float.parseFloat(block.get("rotation")),Integer.parseInt(block.get("number")),
                        Boolean.parseBoolean(block.get("matain","false"))
                );
                Element wound = block.getChildByName("block");
                if(wound.get("type","null").equals("hugeWound")){
                    HugeWound w = new HugeWound(scene,Float.parseFloat(wound.get("x")),Float.parseFloat(wound.get("y")),Float.parseFloat(wound.get("width")),
                    Float.parseFloat(wound.get("height")),Float.parseFloat(wound.get("rotation")), WoundState.valueOf(wound.get("state")),Boolean.parseBoolean(wound.get("matain","false")));
                    List<Patch> patchList = new ArrayList<>();
                    w.setPatchList(patchList);
                    // A huge wound hidden this way takes no patch children, only the detect flag.
                    w.setNeedDetect(Boolean.valueOf(wound.getAttribute("detect","false")));
                    hb.setHideWound(w);
                    ll.add(hb);
                }else {
                    Wound w = new Wound(scene,Float.parseFloat(wound.get("x")),Float.parseFloat(wound.get("y")),Float.parseFloat(wound.get("width")),
                            Float.parseFloat(wound.get("height")),Float.parseFloat(wound.get("rotation")), WoundState.valueOf(wound.get("state")),Boolean.parseBoolean(wound.get("matain","false")));
                    List<Patch> patchList = new ArrayList<>();
                    // Patches are read only for a wound whose state is patch, each built with a
                    // back-reference to w. Unlike readBlock, these patches are not added to any
                    // block list and take no crazy, fog, matain or collect flags.
                    if(w.getState()== WoundState.patch){
                        Array<Element> ppps = wound.getChildrenByName("patch");
                        for (Element patchBlock : ppps) {
                            Patch patch = new Patch(scene, Float.parseFloat(patchBlock.get("x")),
                                    Float.parseFloat(patchBlock.get("y")), Float.parseFloat(patchBlock.get("width")),
                                    Float.parseFloat(patchBlock.get("height")), Float.parseFloat(patchBlock.get("rotation")),
                                    Float.parseFloat(patchBlock.get("percent")), Direction.valueOf(patchBlock.getAttribute("dir"))
                                    , w,Resource.getGameRegion(patchBlock.getAttribute("pic")));
                            patchList.add(patch);
                        }
                    }
                    w.setPatchList(patchList);
                    w.setNeedDetect(Boolean.valueOf(wound.getAttribute("detect","false")));
                    hb.setHideWound(w);
                    ll.add(hb);
                }
            }
        }
        return ll;
    }

    /**
     * Turns each bond element into a Bond with its BondWidget and three piece lists. Bonds are
     * returned in document order, which matters for the rely link below and for callers such as
     * the chest special that take bonds by index.
     */
    private static List<Bond> readBond(Element e ,Scene scene) {
        List<Bond> ll = new ArrayList<>();
        Array<Element> blocks = e.getChildByName("bondList") == null ? null:e.getChildByName("bondList").getChildrenByName("bond");
        if(blocks!=null){
            for(int i = 0;i<blocks.size;i++){
                Element block = blocks.get(i);
                Bond bond = new Bond(
                        scene,Float.parseFloat(block.get("x")),Float.parseFloat(block.get("y")),
                        Float.parseFloat(block.get("width")),Float.parseFloat(block.get("height")),
                        Float.parseFloat(block.get("rotation")), block.getAttribute("picBase")
                );
                // yellowReturn defaults to true, the opposite of every other flag read here.
                bond.setYellowReturn(Boolean.parseBoolean(block.get("yellowReturn","true")));
                bond.setBond(Boolean.parseBoolean(block.get("isBond","false")));
                Element wd = block.getChildByName("widget");
                BondWidget bw = new BondWidget(bond, block.getAttribute("picBase"),
                        Float.parseFloat(wd.get("x")), Float.parseFloat(wd.get("y")),
                        Float.parseFloat(wd.get("width")), Float.parseFloat(wd.get("height")),
                        Float.parseFloat(wd.get("rotation")), Boolean.parseBoolean(wd.get("flip","false")));
                // These optional widget coordinates are set only when present as attributes of the
                // widget element; containsKey looks at attributes alone, so a child element with
                // the same name is ignored here even though wd.get would read it.
                if(wd.getAttributes().containsKey("finishX")){
                    bw.setFinishX(Float.parseFloat(wd.get("finishX")));
                }
                if(wd.getAttributes().containsKey("finishY")){
                    bw.setFinishY(Float.parseFloat(wd.get("finishY")));
                }
                if(wd.getAttributes().containsKey("blackX")){
                    bw.setBlackX(Float.parseFloat(wd.get("blackX")));
                }
                if(wd.getAttributes().containsKey("blackY")){
                    bw.setBlackY(Float.parseFloat(wd.get("blackY")));
                }
                if(wd.getAttributes().containsKey("moveX")){
                    bw.setMoveX(Float.parseFloat(wd.get("moveX")));
                }
                if(wd.getAttributes().containsKey("moveY")){
                    bw.setMoveY(Float.parseFloat(wd.get("moveY")));
                }
                if(wd.getAttributes().containsKey("plateX")){
                    bw.setPlateX(Float.parseFloat(wd.get("plateX")));
                }
                if(wd.getAttributes().containsKey("plateY")){
                    bw.setPlateY(Float.parseFloat(wd.get("plateY")));
                }
                if(wd.getAttributes().containsKey("judgeX")){
                    bw.setJudgeX(Float.parseFloat(wd.get("judgeX")));
                }
                if(wd.getAttributes().containsKey("judgeY")){
                    bw.setJudgeY(Float.parseFloat(wd.get("judgeY")));
                }
                // crazy and reMoveSize default to false and are always set, unlike the optional
                // coordinates above.
                bw.setCrazy(wd.getBoolean("crazy",false));
                bw.setReMoveSize(Boolean.parseBoolean(wd.get("reMoveSize","false")));
                // The widget is both recorded on the bond and added as its child actor, so it is
                // drawn as part of the bond.
                bond.setWidget(bw);
                bond.addActor(bw);
                Element sqs = block.getChildByName("squareList");
                Array<Element> squares = sqs.getChildrenByName("square");
                List<YellowPiece> yellows = new ArrayList<>();
                List<BlackPiece> blacks = new ArrayList<>();
                List<GreenPiece> greens = new ArrayList<>();
                // boffsetX and boffsetY shift only the green and black pieces; yellows keep the
                // raw square position. For a square at (100, 50) with boffsetX 10 and boffsetY 0,
                // the yellow sits at (100, 50) while the green and black sit at (110, 50).
                float boffsetX = Float.parseFloat(wd.get("boffsetX","0"));
                float boffsetY = Float.parseFloat(wd.get("boffsetY","0"));
                for(int j = 0;j<squares.size;j++){
                    Element square = squares.get(j);
                    YellowPiece yellowPiece = new YellowPiece(Float.parseFloat(square.get("x")),Float.parseFloat(square.get("y")),Float.parseFloat(square.get("rotation")));
                    yellows.add(yellowPiece);
                    GreenPiece gp = new GreenPiece(Float.parseFloat(square.get("x"))+boffsetX,Float.parseFloat(square.get("y"))+boffsetY,Float.parseFloat(square.get("rotation")));
                    greens.add(gp);
                    BlackPiece bp = new BlackPiece(Float.parseFloat(square.get("x"))+boffsetX,Float.parseFloat(square.get("y"))+boffsetY,Float.parseFloat(square.get("rotation")));
                    blacks.add(bp);
                }
                bond.setYellows(yellows);
                bond.setGreens(greens);
                bond.setBlacks(blacks);
                // An optional blacks element decides where green and black pieces go: the lists
                // are cleared in place and refilled from its squares with the same offset, while
                // yellows stay from squareList. The same list objects are passed to the setters
                // both before and after the refill.
                Element bs = block.getChildByName("blacks");
                if(bs!=null){
                    Array<Element> ppps = bs.getChildrenByName("square");
                    greens.clear();
                    blacks.clear();
                    for (Element patchBlock : ppps) {
                        GreenPiece gp = new GreenPiece(Float.parseFloat(patchBlock.get("x"))+boffsetX,Float.parseFloat(patchBlock.get("y"))+boffsetY,Float.parseFloat(patchBlock.get("rotation")));
                        greens.add(gp);
                        BlackPiece bp = new BlackPiece(Float.parseFloat(patchBlock.get("x"))+boffsetX,Float.parseFloat(patchBlock.get("y"))+boffsetY,Float.parseFloat(patchBlock.get("rotation")));
                        blacks.add(bp);
                    }
                }
                bond.setGreens(greens);
                bond.setBlacks(blacks);
                // rely links the previous bond in this list to the current one through setRely. A
                // bond with rely true must therefore not be first in its list, since ll.get(-1)
                // throws IndexOutOfBoundsException.
                if(Boolean.parseBoolean(block.get("rely","false"))){
                    ll.get(ll.size()-1).setRely(bond);
                }
                ll.add(bond);
            }
        }
        return ll;
    }



    /**
     * Reads the scene's blockList into blocks in document order, dispatching on the type attribute
     * through BlockEnum.valueOf, which throws IllegalArgumentException for a name that is not an
     * enum constant. Some types add more than one entry: a wound is followed by its patches, a
     * fish by its ice, a hole by its susliks, and a teeth cut inserts a FixAble at index 1.
     */
    private static List<Block> readBlock(Element e,Scene scene) {
        List<Block> ll = new ArrayList<>();
        Array<Element> blocks = e.getChildByName("blockList") == null ? null:e.getChildByName("blockList").getChildrenByName("block");
        if(blocks!=null){
            for(int i = 0;i<blocks.size;i++){
                Element block = blocks.get(i);
                BlockEnum blockEnum = BlockEnum.valueOf(block.get("type"));
                Wound w;
                switch (blockEnum){
                    case cut:
                        Cuttable cuttable = new Cuttable(scene,
                                Float.parseFloat(block.get("x")),Float.parseFloat(block.get("y")),
                                Float.parseFloat(block.get("width")),Float.parseFloat(block.get("height")),
                                Integer.parseInt(block.getAttribute("cutX")),Integer.parseInt(block.getAttribute("cutY")),Resource.getGameRegion(block.getAttribute("pic")));
                        // With teeth set, a FixAble with fixed bounds 541, 212, 161 by 163 and the
                        // block7 and block7_fix regions is tied to this cuttable and inserted at
                        // index 1, ahead of the cuttable itself. ll.add(1, f) needs at least one
                        // block already in the list, so such a cut block cannot be the first one.
                        if(block.getBoolean("teeth",false)){
                            FixAble f = new FixAble(scene,541,212,161,163,Resource.getGameRegion("block7"),Resource.getGameRegion("block7_fix"),cuttable);
                            ll.add(1,f);
                        }

                        ll.add(cuttable);
                        break;
                    case lip:
                        ll.add(new Lip(scene,
                                Float.parseFloat(block.get("x")),Float.parseFloat(block.get("y")),
                                Float.parseFloat(block.get("width")),Float.parseFloat(block.get("height")),
                                Resource.getGameRegion(block.getAttribute("pic"))));
                        break;
                    case hat:
                        ll.add(new Hat(scene));
                        break;
                    case ice:
                        ll.add(new Ice(scene,Float.parseFloat(block.get("x")),Float.parseFloat(block.get("y")),block.get("name")));
                        break;
                    case fish:
                        Fish f = new Fish(scene,Float.parseFloat(block.get("x")),Float.parseFloat(block.get("y")),block.getBoolean("flip",false));
                        // The fish's ice is placed 50 units left of and 35 below the fish and
                        // named fi; the fish keeps a reference to it and both go into the list,
                        // fish first.
                        Ice ice = new Ice(scene,f.getX()-50,f.getY()-35,"fi");
                        f.setIce(ice);
                        ll.add(f);
                        ll.add(ice);
                        break;
                    case gash:
                        ll.add(new Gash(scene,Float.parseFloat(block.get("x")),Float.parseFloat(block.get("y"))));
                        break;
                    // The wound is added before its patches, so each patch follows its wound in
                    // the block list. Patches read here take the full flag set: crazy, fog and
                    // matain default to false, collect defaults to true.
                    case wound:
                        w = new Wound(scene,Float.parseFloat(block.get("x")),Float.parseFloat(block.get("y")),
                                Float.parseFloat(block.get("width")),Float.parseFloat(block.get("height")),
                                Float.parseFloat(block.get("rotation")), WoundState.valueOf(block.get("state")),
                                Boolean.parseBoolean(block.get("matain","false")));
                        ll.add(w);
                        List<Patch> patchList = new ArrayList<>();
                        if(w.getState()== WoundState.patch){
                            Array<Element> ppps = block.getChildrenByName("patch");
                            for (Element patchBlock : ppps) {
                                Patch patch = new Patch(scene, Float.parseFloat(patchBlock.get("x")),
                                        Float.parseFloat(patchBlock.get("y")), Float.parseFloat(patchBlock.get("width")),
                                        Float.parseFloat(patchBlock.get("height")), Float.parseFloat(patchBlock.get("rotation")),
                                        Float.parseFloat(patchBlock.get("percent")), Direction.valueOf(patchBlock.getAttribute("dir"))
                                        , w,Resource.getGameRegion(patchBlock.getAttribute("pic")));
                                patch.setCrazy(patchBlock.getBoolean("crazy",false));
                                patch.setFog(Boolean.parseBoolean(patchBlock.get("fog","false")));
                                patch.setMatain(Boolean.parseBoolean(patchBlock.get("matain","false")));
                                patch.setNeedCollect(Boolean.parseBoolean(patchBlock.get("collect","true")));
                                patchList.add(patch);
                                ll.add(patch);
                            }
                        }
                        // genBlood defaults to true. detect defaults to false and is parsed with
                        // Boolean.valueOf, which, like parseBoolean, yields true only for "true"
                        // ignoring case.
                        w.setGenBlood(block.getBoolean("genBlood",true));
                        w.setPatchList(patchList);
                        w.setNeedDetect(Boolean.valueOf(block.getAttribute("detect","false")));
                        break;
                    case bao:
                        ll.add(new DaBao(scene,Float.parseFloat(block.get("x")),Float.parseFloat(block.get("y"))));
                        break;
                    case poision:
                        ll.add(new Poision(scene,Float.parseFloat(block.get("x")),Float.parseFloat(block.get("y")),Boolean.parseBoolean(block.get("flip","false"))));
                        break;
                    case exblood:
                        ll.add(new ExtravasatedBlood(scene,Float.parseFloat(block.get("x")),Float.parseFloat(block.get("y"))));
                        break;
                    // A hole may carry one patch child that becomes its Susliks, attached to the
                    // hole and listed right after it; c4 defaults to false and maxWaitTime to 8.
                    // Without a patch child the hole stands alone.
                    case hole:
                        Hole h = new Hole(scene,Float.parseFloat(block.get("x")),Float.parseFloat(block.get("y")));
                        ll.add(h);
                        Element p = block.getChildByName("patch");
                        if(p!=null){
                            Susliks susliks = new Susliks(h,Float.parseFloat(p.get("x")),Float.parseFloat(p.get("y")),Float.parseFloat(p.get("width")),Float.parseFloat(p.get("height")),p.getAttribute("pic"));
                            susliks.setC4(Boolean.parseBoolean(p.get("c4","false")));
                            susliks.setMaxWaitTime(p.getIntAttribute("maxWaitTime",8));
                            h.setSusliks(susliks);
                            ll.add(susliks);
                        }
                        break;
                    case seastar:
                        ll.add(new SeaStar(scene,
                                Float.parseFloat(block.get("x")),Float.parseFloat(block.get("y")),
                                Float.parseFloat(block.get("width")),Float.parseFloat(block.get("height")),
                                Float.parseFloat(block.get("rotation"))));
                        break;
                    case fat:
                        Fat fat = new Fat(scene,
                                Float.parseFloat(block.get("x")),Float.parseFloat(block.get("y")),
                                Float.parseFloat(block.get("width")),Float.parseFloat(block.get("height")));
                        ll.add(fat);
                        // Among the non-wound block types only fat reads a detect flag.
                        fat.setNeedDetect(Boolean.valueOf(block.getAttribute("detect","false")));
                        break;
                    case mole:
                        ll.add(new Mole(scene,
                                Float.parseFloat(block.get("x")),Float.parseFloat(block.get("y")),
                                Float.parseFloat(block.get("width")),Float.parseFloat(block.get("height"))));
                        break;
                    case fog:
                        ll.add(new PoisionFog(scene,Float.parseFloat(block.get("x")),Float.parseFloat(block.get("y")),Float.parseFloat(block.get("width")),Float.parseFloat(block.get("height"))));
                        break;
                    case scald:
                        ll.add(new Scald(scene,Float.parseFloat(block.get("x")),Float.parseFloat(block.get("y"))));
                        break;
                    case hugeWound:
                        HugeWound hw = new HugeWound(scene,Float.parseFloat(block.get("x")),Float.parseFloat(block.get("y")),
                                Float.parseFloat(block.get("width")),Float.parseFloat(block.get("height")),
                                Float.parseFloat(block.get("rotation")), WoundState.valueOf(block.get("state")),
                                Boolean.parseBoolean(block.get("matain","false")));
                        // No patch children are read for a huge wound; it always gets an empty
                        // patch list.
                        List<Patch> patchList2 = new ArrayList<>();
                        hw.setPatchList(patchList2);
                        hw.setNeedDetect(Boolean.valueOf(block.getAttribute("detect","false")));
                        ll.add(hw);
                        break;
                    // BlockEnum values without a case here are skipped silently.
                    default:
                        break;
                }
            }
        }
        return ll;
    }

    /**
     * Dispatches on the enemy type string: acridid, silybird and poisionFly read x, y and a dir
     * boolean, xiaodi and firebody read only x and y, and dog reads nothing but the scene. An
     * unrecognized type is skipped, and an absent required attribute throws from getAttribute.
     */
    private static List<Enemy> readEnemy(Scene scene, Element e) {
        List<Enemy> enemies = new ArrayList<>();
        Array<Element> blocks = e.getChildByName("enemyList") == null ? null:e.getChildByName("enemyList").getChildrenByName("enemy");
        if(blocks!=null){
            for(int i = 0;i<blocks.size;i++){
                Element block = blocks.get(i);
                String type = block.getAttribute("type");
                if(type.equals("acridid")){
                    Acridid a = new Acridid(scene,Float.parseFloat(block.getAttribute("x")),
                            Float.parseFloat(block.getAttribute("y")),Boolean.parseBoolean(block.getAttribute("dir")));
                    enemies.add(a);
                }else if(type.equals("dog")){
                    Dog d = new Dog(scene);
                    enemies.add(d);
                }else if(type.equals("silybird")){
                    SilyBird b = new SilyBird(scene,Float.parseFloat(block.getAttribute("x")),
                            Float.parseFloat(block.getAttribute("y")),Boolean.parseBoolean(block.getAttribute("dir")));
                    enemies.add(b);
                }else if(type.equals("poisionFly")){
                    PoisionFly b = new PoisionFly(scene,Float.parseFloat(block.getAttribute("x")),
                            Float.parseFloat(block.getAttribute("y")),Boolean.parseBoolean(block.getAttribute("dir")));
                    enemies.add(b);
                }else if(type.equals("xiaodi")){
                    XiaoDi b = new XiaoDi(scene,Float.parseFloat(block.getAttribute("x")),
                            Float.parseFloat(block.getAttribute("y")));
                    enemies.add(b);
                }else if(type.equals("firebody")){
                    FireBody b = new FireBody(scene,Float.parseFloat(block.getAttribute("x")),
                            Float.parseFloat(block.getAttribute("y")));
                    enemies.add(b);
                }
            }
        }
        return enemies;
    }

    /**
     * Builds the scene's special object from its first spe child, choosing the class by the type
     * attribute; no spe element or a type matching none of the branches gives null. Several types
     * reuse the other readers on the spe element itself, so their bonds, blocks or nested scene
     * live under spe.
     */
    private static Special readSpe(Scene scene, Element e) {
        if(e.getChildByName("spe")!=null){
            Element speE = e.getChildByName("spe");
            // Liver pieces are not offset: the yellow, green and black piece for a square all
            // share its x, y and rotation.
            if(speE.getAttribute("type").equals("liver")){
                Liver liver = new Liver(scene,Float.parseFloat(speE.get("x")),Float.parseFloat(speE.get("y")),
                        Float.parseFloat(speE.get("width")),Float.parseFloat(speE.get("height")));
                Element sqs = speE.getChildByName("squareList");
                Array<Element> squares = sqs.getChildrenByName("square");
                List<YellowPiece> yellows = new ArrayList<>();
                List<BlackPiece> blacks = new ArrayList<>();
                List<GreenPiece> greens = new ArrayList<>();
                for(int j = 0;j<squares.size;j++){
                    Element square = squares.get(j);
                    YellowPiece yellowPiece = new YellowPiece(Float.parseFloat(square.get("x")),Float.parseFloat(square.get("y")),Float.parseFloat(square.get("rotation")));
                    yellows.add(yellowPiece);
                    GreenPiece gp = new GreenPiece(Float.parseFloat(square.get("x")),Float.parseFloat(square.get("y")),Float.parseFloat(square.get("rotation")));
                    greens.add(gp);
                    BlackPiece bp = new BlackPiece(Float.parseFloat(square.get("x")),Float.parseFloat(square.get("y")),Float.parseFloat(square.get("rotation")));
                    blacks.add(bp);
                }
                liver.setYellows(yellows);
                liver.setGreens(greens);
                liver.setBlacks(blacks);
                return liver;
            }
            // Bonds are read from a bondList under the spe element; the chest uses the first two
            // and needs at least two, otherwise get(1) throws.
            if(speE.getAttribute("type").equals("chest")) {
                Chest chest = new Chest(scene);
                List<Bond> bondList = readBond(speE,scene);
                chest.setB1(bondList.get(0));
                chest.setB2(bondList.get(1));
                return chest;
            }
            if(speE.getAttribute("type").equals("bloodpool")) {
                return new BloodPool(scene);
            }
            if(speE.getAttribute("type").equals("pillhole")) {
                return new PillHole(scene,Float.parseFloat(speE.get("x")),Float.parseFloat(speE.get("y")));
            }
            // A pill special owns a nested PillScene built from the spe's scene child with the
            // same readers and order as loadScene, including a recursive readSpe. Unlike
            // loadScene, picBase, useCloth and moveable are not read for it. The house and the
            // nested scene point at each other through setNextScene and setHouse.
            if(speE.getAttribute("type").equals("pill")) {
                PillHouse ph = new PillHouse(scene);
                PillScene ps = new PillScene(scene.getScreen());
                ps.setBackGroundTexture(Resource.getGameRegion(speE.getChildByName("scene").getAttribute("pic")),Boolean.parseBoolean(speE.getChildByName("scene").get("flip","false")));

                List<Block> blocks = readBlock(speE.getChildByName("scene"),ps);
                List<Enemy> enemies = readEnemy(ps,speE.getChildByName("scene"));
                List<Bond> bonds = readBond(speE.getChildByName("scene"),ps);
                List<HideWoundBlock> hideWounds = readHideWound(speE.getChildByName("scene"),ps);
                List<CollectBlock> collects = readCollects(speE.getChildByName("scene"),ps);
                readStepList(ps,speE.getChildByName("scene"));
                List<String> tips = readTips(speE.getChildByName("scene"));
                Study study = readStudy(speE.getChildByName("scene"),ps);
                ps.setTips(tips);
                ps.setStudy(study);
                ps.setHideWounds(hideWounds);
                ps.setBondList(bonds);
                ps.setBlockList(blocks);
                ps.setCollects(collects);
                ps.setEnemyList(enemies);
                Special spe = readSpe(ps,speE.getChildByName("scene"));
                ps.setSpe(spe);
                ph.setNextScene(ps);
                ps.setHouse(ph);
                return ph;
            }
            if(speE.getAttribute("type").equals("lungs")) {
                return new Lungs(scene);
            }
            if(speE.getAttribute("type").equals("assist")) {
                return new AssistSpe(scene);
            }
            if(speE.getAttribute("type").equals("uglymouth")) {
                return new UglyMouth(scene);
            }
            if(speE.getAttribute("type").equals("uglyhead")) {
                return new UglyHead(scene);
            }
            if(speE.getAttribute("type").equals("uglyface")) {
                return new UglyFace(scene);
            }
            if(speE.getAttribute("type").equals("greenin")) {
                return new GreenIn(scene);
            }
            // Boss and octopus are marked with setBeforeOrAfter(true), waterpole with false; the
            // spawn methods below insert new wounds before the special only when this flag is
            // true.
            if(speE.getAttribute("type").equals("boss")) {
                Boss b = new Boss(scene);
                b.setBeforeOrAfter(true);
                return b;
            }
            if(speE.getAttribute("type").equals("waterpole")) {
                WaterPole b = new WaterPole(scene);
                b.setBeforeOrAfter(false);
                return b;
            }
            if(speE.getAttribute("type").equals("poisionHouse")) {
                return new PoisionHouse(scene);
            }
            if(speE.getAttribute("type").equals("c4")) {
                C4 c4 = new C4(scene,Float.parseFloat(speE.get("x")),Float.parseFloat(speE.get("y")));
                // The C4 state is a float set after construction; eye takes its state in the
                // constructor instead.
                c4.setState(Float.parseFloat(speE.get("state")));
                return c4;
            }
            if(speE.getAttribute("type").equals("eye")) {
                return new Eye(scene,Float.parseFloat(speE.get("x")),Float.parseFloat(speE.get("y")),Float.parseFloat(speE.get("state")));
            }
            if(speE.getAttribute("type").equals("hugebone")) {
                // The bone's bonds come from a bondList directly under the spe element, read with
                // the same rules as scene bonds.
                return new HugeBone(scene,readBond(speE,scene));
            }
            if(speE.getAttribute("type").equals("gamble")) {
                return new Gamble(scene,Float.parseFloat(speE.get("x")),Float.parseFloat(speE.get("y")));
            }
            if(speE.getAttribute("type").equals("alisEye")) {
                // AlisEye is constructed without the scene.
                return new AlisEye();
            }
            if(speE.getAttribute("type").equals("alistop")) {
                return new AlisTop(scene);
            }
            if(speE.getAttribute("type").equals("alistopback")) {
                return new AlisTopBack(scene);
            }
            if(speE.getAttribute("type").equals("alisin")) {
                return new AlisIn(scene);
            }
            // The dirty mouth owns one bond read from the spe's bond child, a DirtyMouthWidget and
            // a list of DirtyCuttable blocks. Only finish and black coordinates are optional on
            // this widget; move, plate, judge, crazy and reMoveSize are not read. Pieces use
            // boffsetX and boffsetY as in readBond, and the blockList under spe is required.
            if(speE.getAttribute("type").equals("dirtymouth")) {
                DirtyMouth dirtyMouth = new DirtyMouth(scene);
                Element bd = speE.getChildByName("bond");
                DirtyMouthBond dirtyMouthBond = new DirtyMouthBond(scene,dirtyMouth,Float.parseFloat(bd.get("x")), Float.parseFloat(bd.get("y")),
                        Float.parseFloat(bd.get("width")), Float.parseFloat(bd.get("height")),
                        Float.parseFloat(bd.get("rotation")), bd.getAttribute("picBase"));
                Element wd = bd.getChildByName("widget");

                DirtyMouthWidget bw = new DirtyMouthWidget(dirtyMouthBond, bd.getAttribute("picBase"),
                        Float.parseFloat(wd.get("x")), Float.parseFloat(wd.get("y")),
                        Float.parseFloat(wd.get("width")), Float.parseFloat(wd.get("height")),
                        Float.parseFloat(wd.get("rotation")), Boolean.parseBoolean(wd.get("flip","false")));
                if(wd.getAttributes().containsKey("finishX")){
                    bw.setFinishX(Float.parseFloat(wd.get("finishX")));
                }
                if(wd.getAttributes().containsKey("finishY")){
                    bw.setFinishY(Float.parseFloat(wd.get("finishY")));
                }
                if(wd.getAttributes().containsKey("blackX")){
                    bw.setBlackX(Float.parseFloat(wd.get("blackX")));
                }
                if(wd.getAttributes().containsKey("blackY")){
                    bw.setBlackY(Float.parseFloat(wd.get("blackY")));
                }
                dirtyMouthBond.setWidget(bw);
                dirtyMouthBond.addActor(bw);
                Element sqs = bd.getChildByName("squareList");
                Array<Element> squares = sqs.getChildrenByName("square");
                List<YellowPiece> yellows = new ArrayList<>();
                List<BlackPiece> blacks = new ArrayList<>();
                List<GreenPiece> greens = new ArrayList<>();
                float boffsetX = Float.parseFloat(wd.get("boffsetX","0"));
                float boffsetY = Float.parseFloat(wd.get("boffsetY","0"));
                for(int j = 0;j<squares.size;j++){
                    Element square = squares.get(j);
                    YellowPiece yellowPiece = new YellowPiece(Float.parseFloat(square.get("x")),Float.parseFloat(square.get("y")),Float.parseFloat(square.get("rotation")));
                    yellows.add(yellowPiece);
                    GreenPiece gp = new GreenPiece(Float.parseFloat(square.get("x"))+boffsetX,Float.parseFloat(square.get("y"))+boffsetY,Float.parseFloat(square.get("rotation")));
                    greens.add(gp);
                    BlackPiece bp = new BlackPiece(Float.parseFloat(square.get("x"))+boffsetX,Float.parseFloat(square.get("y"))+boffsetY,Float.parseFloat(square.get("rotation")));
                    blacks.add(bp);
                }
                dirtyMouthBond.setYellows(yellows);
                dirtyMouthBond.setGreens(greens);
                dirtyMouthBond.setBlacks(blacks);
                dirtyMouth.setBond(dirtyMouthBond);

                Array<Element> blocks = speE.getChildByName("blockList").getChildrenByName("block");
                List<DirtyCuttable> cutList = new ArrayList<>();
                for(Element block : blocks){
                    // Each cut takes the pic name as a string, where Cuttable in readBlock
                    // receives a game region, and is tied to the dirty mouth rather than to the
                    // scene.
                    DirtyCuttable cut = new DirtyCuttable(dirtyMouth,
                            Float.parseFloat(block.get("x")),Float.parseFloat(block.get("y")),
                            Float.parseFloat(block.get("width")),Float.parseFloat(block.get("height")),
                            Integer.parseInt(block.getAttribute("cutX")),Integer.parseInt(block.getAttribute("cutY")),block.getAttribute("pic"));
                    cutList.add(cut);
                }
                dirtyMouth.setCuts(cutList);

                return dirtyMouth;
            }
            // The octopus gets one OctopusPatch per patch element, each with required target and
            // dead positions, and only yellow pieces; no green or black lists are built for it.
            if(speE.getAttribute("type").equals("octopus")) {
                Octopus octopus = new Octopus(scene,
                        Float.parseFloat(speE.get("x")),Float.parseFloat(speE.get("y")));
                octopus.setBeforeOrAfter(true);
                Array<Element> pList = speE.getChildByName("patchList").getChildrenByName("patch");
                List<OctopusPatch> patchList = new ArrayList<>();
                for(Element p : pList){
                    OctopusPatch op = new OctopusPatch(octopus,
                            Float.parseFloat(p.get("x")),Float.parseFloat(p.get("y")),
                            Float.parseFloat(p.get("width")),Float.parseFloat(p.get("height")),
                            p.getAttribute("pic"));
                    op.setTargetX(Float.parseFloat(p.get("targetX")));
                    op.setTargetY(Float.parseFloat(p.get("targetY")));
                    op.setDeadX(Float.parseFloat(p.get("deadX")));
                    op.setDeadY(Float.parseFloat(p.get("deadY")));
                    patchList.add(op);
                }
                octopus.setPatchList(patchList);
                List<YellowPiece> yellows = new ArrayList<>();

                Element sqs = speE.getChildByName("squareList");
                Array<Element> squares = sqs.getChildrenByName("square");
                for(int j = 0;j<squares.size;j++){
                    Element square = squares.get(j);
                    YellowPiece yellowPiece = new YellowPiece(Float.parseFloat(square.get("x")),Float.parseFloat(square.get("y")),Float.parseFloat(square.get("rotation")));
                    yellows.add(yellowPiece);
                }
                octopus.setYellows(yellows);
                return octopus;
            }
            // The artificial special splits squareList by position: squares 0 to 3 become the left
            // set and 4 to 7 the right set, each square producing a yellow, green and black piece
            // at the same spot. At least eight squares are required, as Array.get throws past the
            // end, and any beyond the eighth are ignored.
            if(speE.getAttribute("type").equals("artificial")) {
                Artificial artificial = new Artificial(scene,
                        Float.parseFloat(speE.get("x")),Float.parseFloat(speE.get("y")),
                        Float.parseFloat(speE.get("width")),Float.parseFloat(speE.get("height")),
                        Boolean.parseBoolean(speE.get("flip","false")));

                Element sqs = speE.getChildByName("squareList");
                Array<Element> squares = sqs.getChildrenByName("square");

                List<YellowPiece> leftYellow = new ArrayList<>();
                List<YellowPiece> rightYellow = new ArrayList<>();
                List<BlackPiece> leftBlacks = new ArrayList<>();
                List<BlackPiece> rightBlacks = new ArrayList<>();
                List<GreenPiece> leftGreens = new ArrayList<>();
                List<GreenPiece> rightGreens = new ArrayList<>();
                for(int j = 0;j<4;j++){
                    Element square = squares.get(j);
                    YellowPiece yellowPiece = new YellowPiece(Float.parseFloat(square.get("x")),Float.parseFloat(square.get("y")),Float.parseFloat(square.get("rotation")));
                    leftYellow.add(yellowPiece);
                    GreenPiece gp = new GreenPiece(Float.parseFloat(square.get("x")),Float.parseFloat(square.get("y")),Float.parseFloat(square.get("rotation")));
                    leftGreens.add(gp);
                    BlackPiece bp = new BlackPiece(Float.parseFloat(square.get("x")),Float.parseFloat(square.get("y")),Float.parseFloat(square.get("rotation")));
                    leftBlacks.add(bp);
                }
                artificial.setLeftYellow(leftYellow);
                artificial.setLeftGreens(leftGreens);
                artificial.setLeftBlacks(leftBlacks);
                for(int j = 4;j<8;j++){
                    Element square = squares.get(j);
                    YellowPiece yellowPiece = new YellowPiece(Float.parseFloat(square.get("x")),Float.parseFloat(square.get("y")),Float.parseFloat(square.get("rotation")));
                    rightYellow.add(yellowPiece);
                    GreenPiece gp = new GreenPiece(Float.parseFloat(square.get("x")),Float.parseFloat(square.get("y")),Float.parseFloat(square.get("rotation")));
                    rightGreens.add(gp);
                    BlackPiece bp = new BlackPiece(Float.parseFloat(square.get("x")),Float.parseFloat(square.get("y")),Float.parseFloat(square.get("rotation")));
                    rightBlacks.add(bp);
                }
                artificial.setRightYellow(rightYellow);
                artificial.setRightGreens(rightGreens);
                artificial.setRightBlacks(rightBlacks);
                return artificial;
            }
        }
        return null;
    }

    /**
     * Collects the text of each tip element in document order; with no tips element the list is
     * empty.
     */
    private static List<String> readTips(Element e) {
        List<String> tipList = new ArrayList<>();
        Element tips = e.getChildByName("tips");
        if(tips!=null){
            Array<Element> t = tips.getChildrenByName("tip");
            for(Element tip : t){
                tipList.add(tip.getText());
            }
        }
        return tipList;
    }

    /**
     * Reads each step element into a Step with its own blocks, special, bonds and hidden wounds,
     * then stores the list on the scene even when it is empty, replacing any previous list. Only
     * wound blocks are built inside a step; any other type is parsed by BlockEnum.valueOf and
     * dropped, so an invalid name still throws.
     */
    private static List<Step> readStepList(Scene scene, Element e) {
        List<Step> steps = new ArrayList<>();
        Array<Element> sc = e.getChildByName("stepList") == null ? null:e.getChildByName("stepList").getChildrenByName("step");
        if(sc!=null){
            for(int s = 0;s<sc.size;s++){
                Element step = sc.get(s);
                Step st = new Step();
                List<Block> blocks = new ArrayList<>();

                Array<Element> blocks2 = step.getChildByName("blockList") == null ? null:step.getChildByName("blockList").getChildrenByName("block");
                if(blocks2!=null){
                    for(int i = 0;i<blocks2.size;i++) {
                        Element block = blocks2.get(i);
                        BlockEnum blockEnum = BlockEnum.valueOf(block.get("type"));

                        Wound w ;
                        switch (blockEnum){
                            case wound:
                                w = new Wound(scene,Float.parseFloat(block.get("x")),Float.parseFloat(block.get("y")),
                                        Float.parseFloat(block.get("width")),Float.parseFloat(block.get("height")),
                                        Float.parseFloat(block.get("rotation")), WoundState.valueOf(block.get("state")),
                                        Boolean.parseBoolean(block.get("matain","false")));
                                blocks.add(w);
                                List<Patch> patchList = new ArrayList<>();
                                if(w.getState()== WoundState.patch){
                                    Array<Element> ppps = block.getChildrenByName("patch");
                                    for (Element patchBlock : ppps) {
                                        Patch patch = new Patch(scene, Float.parseFloat(patchBlock.get("x")),
                                                Float.parseFloat(patchBlock.get("y")), Float.parseFloat(patchBlock.get("width")),
                                                Float.parseFloat(patchBlock.get("height")), Float.parseFloat(patchBlock.get("rotation")),
                                                Float.parseFloat(patchBlock.get("percent")), Direction.valueOf(patchBlock.getAttribute("dir"))
                                                , w,Resource.getGameRegion(patchBlock.getAttribute("pic")));
                                        // Step patches read only the collect flag, default true;
                                        // crazy, fog and matain are not read for them.
                                        patch.setNeedCollect(Boolean.parseBoolean(patchBlock.get("collect","true")));
                                        patchList.add(patch);
                                        blocks.add(patch);
                                    }
                                }
                                w.setPatchList(patchList);
                                w.setNeedDetect(Boolean.valueOf(block.getAttribute("detect","false")));
                                break;
                            default:
                                break;
                        }
                    }
                }
                st.setBlockList(blocks);

                // The step's special, bonds and hidden wounds are read from the step element with
                // the same readers used for a scene, so a step can hold its own spe, bondList and
                // hideWoundList.
                st.setSpe(readSpe(scene,step));
                st.setBondList(readBond(step,scene));
                st.setHideWoundList(readHideWound(step,scene));
                steps.add(st);
            }
        }
        scene.setStepList(steps);
        return steps;
    }

    /**
     * Parses data/patient.xml into Patient objects in document order. id, name, gender, and the
     * normal and hard values for initial HP, max HP, damage and time are required attributes;
     * unlock defaults to false, constDamage to 0, binsi to false. An IOException from parsing is
     * printed and yields an empty list.
     */
    private static List<Patient> readAllPatients(){
        List<Patient> list = new ArrayList<>();
        XmlReader reader = new XmlReader();
        try
        {
            Element root = reader.parse(Gdx.files.internal("data/patient.xml"));
            Array<Element> patientList = root.getChildrenByName("patient");
            for(int i = 0;i<patientList.size;i++)
            {
                Element e = patientList.get(i);
                Patient patient = new Patient();
                patient.setId(Integer.parseInt(e.getAttribute("id")));
                patient.setPatientName(e.getAttribute("name"));
                patient.setUnlock(Boolean.parseBoolean(e.getAttribute("unlock","false")));
                patient.setInitHpNormal(Float.parseFloat(e.getAttribute("initHpNormal")));
                patient.setInitHpHard(Float.parseFloat(e.getAttribute("initHpHard")));
                patient.setMaxHpNormal(Float.parseFloat(e.getAttribute("maxHpNormal")));
                patient.setMaxHpHard(Float.parseFloat(e.getAttribute("maxHpHard")));
                patient.setDamageNormal(Float.parseFloat(e.getAttribute("damageNormal")));
                patient.setDamageHard(Float.parseFloat(e.getAttribute("damageHard")));
                patient.setTimeNormal(Float.parseFloat(e.getAttribute("timeNormal")));
                patient.setTimeHard(Float.parseFloat(e.getAttribute("timeHard")));
                patient.setConstDamage(e.getFloat("constDamage",0));
                // The element's body text is the description; an element without text gets an
                // empty string, not null.
                patient.setDescription(e.getText()==null?"":e.getText());
                patient.setGender(e.getAttribute("gender"));
                patient.setInitBinsi(e.getBoolean("binsi",false));
                // A patient with binsi set also starts with preEletricHp 15.
                if(e.getBoolean("binsi",false)){
                    patient.setPreEletricHp(15);
                }
                list.add(patient);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Returns the first item whose item name equals name, or null when none matches. The items
     * are read on the first call.
     */
    public static ItemWidget findItemByName(String name){
        // Loaded on the first lookup only, so a list cut short by an exception in readAllItems
        // stays short for the rest of the run. Names are compared case-sensitively.
        if(items==null) items = readAllItems();
        for(ItemWidget itemWidget:items){
            if(itemWidget.getItemName().equals(name)){
                return itemWidget;
            }
        }
        return null;
    }

    /**
     * Returns the static list itself, so changes to the list or its patients are seen by all later
     * callers.
     */
    public static List<Patient> getAllPatients(){
        return patients;
    }

    /**
     * Spawns a middle-state wound at a random spot and returns it: x is fixed at 500, stage y is
     * 50 to 319 converted to scene-local y by subtracting the scene's y, length is 60 to 109,
     * thickness one sixth of the length, rotation 0 to 89 degrees. A length of 90 gives thickness
     * 15. The wound is added to the block list before it is placed among the scene's actors.
     */
    public static Wound generateRandomMiddleWound(Scene scene){
        Random random = new Random();
        float baseLength = 60+random.nextInt(50);
        Wound wound = new Wound(scene,500,50+random.nextInt(270)-scene.getY(),baseLength,baseLength/6f
                ,random.nextInt(90),WoundState.middle,false);
        scene.getBlockList().add(wound);
        // The wound is inserted just before the first actor of the first non-empty group in this
        // order: collects, fogs, enemies, patches, then a special whose isBeforeOrAfter is true;
        // being earlier in the child order, it draws beneath them. Otherwise it goes on top.
        if(scene.getCollects().size()>0) {
            scene.addActorBefore(scene.getCollects().get(0), wound);
        }else if(scene.getFogList().size()>0){
            scene.addActorBefore(scene.getFogList().get(0), wound);
        }else if(scene.getEnemyList().size()>0){
            scene.addActorBefore(scene.getEnemyList().get(0), wound);
        }else if(scene.getPatchList().size()>0){
            scene.addActorBefore(scene.getPatchList().get(0), wound);
        }else if(scene.getSpe()!=null&&scene.getSpe().isBeforeOrAfter()){
            scene.addActorBefore(scene.getSpe(), wound);
        }else {
            scene.addActor(wound);
        }
        return wound;
    }

    /**
     * Scissor penalty for the water scene: a middle wound centred near the touch point, with no HP
     * loss, unlike the Scene overload. The touch point is pointer 0 converted from screen to stage
     * coordinates, where the wrong-touch effect is shown.
     */
    public static void overScrissor(WaterPatient scene){
        Random random = new Random();
        int x = Gdx.input.getX();
        int y = Gdx.input.getY();
        Vector2 touchPoint = new Vector2(x,y);
        scene.getStage().screenToStageCoordinates(touchPoint);
        scene.showWrongEffect(touchPoint.x,touchPoint.y);

        float baseLength = 60+random.nextInt(50);
        // newX centres the wound on the touch point, and subtracting length/12, half the thickness
        // length/6, centres it vertically. Clamping keeps x in 100 to 600 and y in 20 to 350: a
        // touch at (80, 200) with length 90 gives newX 35, raised to 100, and newY 192.5.
        float newX = touchPoint.x-baseLength/2;
        float newY = touchPoint.y - baseLength/12;
        if(newX<100) newX=100;
        else if(newX>600) newX=600;
        if(newY<20) newY=20;
        else if(newY>350) newY=350;
        // Subtracting the scene's y turns the stage y into the scene's own y; rotation is -10 to 9
        // degrees. The wound goes before the first collect, else the first patch, else on top, and
        // joins the blocks list afterwards.
        MWound wound = new MWound(scene,newX,newY-scene.getY(),baseLength,baseLength/6f
                ,-10+random.nextInt(20),WoundState.middle,false);

        if(scene.getCollects().size()>0){
            scene.addActorBefore(scene.getCollects().get(0),wound);
        }else if(scene.getPatchs().size()>0){
            scene.addActorBefore(scene.getPatchs().get(0),wound);
        }else {
            scene.addActor(wound);
        }
        scene.getBlocks().add(wound);
    }

    /**
     * Scissor penalty for a regular scene: it does nothing when the scene is not on a stage,
     * otherwise it costs the patient 3 HP and adds a middle wound placed by the same centring and
     * clamping as the water version.
     */
    public static void overScrissor(Scene scene){
        Random random = new Random();
        int x = Gdx.input.getX();
        int y = Gdx.input.getY();
        Vector2 touchPoint = new Vector2(x,y);
        if(scene.getStage()==null){
            return;
        }
        scene.getStage().screenToStageCoordinates(touchPoint);
        scene.showWrongEffect(touchPoint.x,touchPoint.y);
        scene.getScreen().getPatient().setHp(scene.getScreen().getPatient().getHp()-3);
        float baseLength = 60+random.nextInt(50);
        float newX = touchPoint.x-baseLength/2;
        float newY = touchPoint.y - baseLength/12;
        if(newX<100) newX=100;
        else if(newX>600) newX=600;
        if(newY<20) newY=20;
        else if(newY>350) newY=350;

        Wound wound = new Wound(scene,newX,newY-scene.getY(),baseLength,baseLength/6f
                ,-10+random.nextInt(20),WoundState.middle,false);

        // The search order here starts with fogs before collects, unlike
        // generateRandomMiddleWound, so when both exist the wound is placed before the first fog.
        if(scene.getFogList().size()>0){
            scene.addActorBefore(scene.getFogList().get(0),wound);
        }else if(scene.getCollects().size()>0){
            scene.addActorBefore(scene.getCollects().get(0),wound);
        }else if(scene.getEnemyList().size()>0){
            scene.addActorBefore(scene.getEnemyList().get(0),wound);
        }else if(scene.getPatchList().size()>0){
            scene.addActorBefore(scene.getPatchList().get(0),wound);
        }else if(scene.getSpe()!=null&&scene.getSpe().isBeforeOrAfter()){
            scene.addActorBefore(scene.getSpe(),wound);
        }else {
            scene.addActor(wound);
        }
        scene.getBlockList().add(wound);
    }

    /**
     * Saw penalty: costs 6 HP and adds a big wound 160 to 179 long, thickness length/6.25, rotated
     * -45 to 44 degrees. A length of 175 gives thickness 28. Stage check, clamping and insertion
     * order match overScrissor(Scene).
     */
    public static void overSaw(Scene scene){
        Random random = new Random();
        int x = Gdx.input.getX();
        int y = Gdx.input.getY();
        Vector2 touchPoint = new Vector2(x,y);
        if(scene.getStage()==null){
            return;
        }
        scene.getStage().screenToStageCoordinates(touchPoint);
        scene.showWrongEffect(touchPoint.x,touchPoint.y);
        scene.getScreen().getPatient().setHp(scene.getScreen().getPatient().getHp()-6);
        float baseLength = 160+random.nextInt(20);
        float newX = touchPoint.x-baseLength/2;
        float newY = touchPoint.y - baseLength/12;
        if(newX<100) newX=100;
        else if(newX>600) newX=600;
        if(newY<20) newY=20;
        else if(newY>350) newY=350;

        Wound wound = new Wound(scene,newX,newY-scene.getY(),baseLength,baseLength/6.25f
                ,-45+random.nextInt(90),WoundState.big,false);

        if(scene.getFogList().size()>0){
            scene.addActorBefore(scene.getFogList().get(0),wound);
        }else if(scene.getCollects().size()>0){
            scene.addActorBefore(scene.getCollects().get(0),wound);
        }else if(scene.getEnemyList().size()>0){
            scene.addActorBefore(scene.getEnemyList().get(0),wound);
        }else if(scene.getPatchList().size()>0){
            scene.addActorBefore(scene.getPatchList().get(0),wound);
        }else if(scene.getSpe()!=null&&scene.getSpe().isBeforeOrAfter()){
            scene.addActorBefore(scene.getSpe(),wound);
        }else {
            scene.addActor(wound);
        }
        scene.getBlockList().add(wound);
    }

    /**
     * Water-scene saw: the same big wound as overSaw(Scene) built as an MWound, with no HP loss,
     * inserted before the first collect, else the first patch, else on top.
     */
    public static void overSaw(WaterPatient scene){
        Random random = new Random();
        int x = Gdx.input.getX();
        int y = Gdx.input.getY();
        Vector2 touchPoint = new Vector2(x,y);
        if(scene.getStage()==null){
            return;
        }
        scene.getStage().screenToStageCoordinates(touchPoint);
        scene.showWrongEffect(touchPoint.x,touchPoint.y);
        float baseLength = 160+random.nextInt(20);
        float newX = touchPoint.x-baseLength/2;
        float newY = touchPoint.y - baseLength/12;
        if(newX<100) newX=100;
        else if(newX>600) newX=600;
        if(newY<20) newY=20;
        else if(newY>350) newY=350;

        MWound wound = new MWound(scene,newX,newY-scene.getY(),baseLength,baseLength/6.25f
                ,-45+random.nextInt(90),WoundState.big,false);

        if(scene.getCollects().size()>0){
            scene.addActorBefore(scene.getCollects().get(0),wound);
        }else if(scene.getPatchs().size()>0){
            scene.addActorBefore(scene.getPatchs().get(0),wound);
        }else {
            scene.addActor(wound);
        }
        scene.getBlocks().add(wound);
    }
    /**
     * Fire penalty: reads pointer 1 when the scene's listener reports a second pointer and pointer
     * 1 is down, otherwise pointer 0, costs 3 HP and drops a Scald at the touch point itself, not
     * centred. The scald goes just after the first bond, else before a special flagged
     * isBeforeOrAfter, else at index 0 so it draws under every other child; a 0.25-second fadeIn
     * action is then added.
     */
    public static void overFire(Scene scene){
        Vector2 touchPoint = new Vector2();
        if(scene.getLisener().isSecondPointer()&&Gdx.input.isTouched(1)){
            touchPoint.set(Gdx.input.getX(1),Gdx.input.getY(1));
        }else {
            touchPoint.set(Gdx.input.getX(),Gdx.input.getY());
        }
        if(scene.getStage()==null){
            return;
        }
        scene.getStage().screenToStageCoordinates(touchPoint);
        scene.getScreen().getPatient().setHp(scene.getScreen().getPatient().getHp()-3);
        Scald wound = new Scald(scene,touchPoint.x,touchPoint.y-scene.getY());
        if(scene.getBondList().size()>0){
            scene.addActorAfter(scene.getBondList().get(0),wound);
        }else if(scene.getSpe()!=null&&scene.getSpe().isBeforeOrAfter()){
            scene.addActorBefore(scene.getSpe(),wound);
        }else {
            scene.addActorAt(0,wound);
        }
        scene.getBlockList().add(wound);
        wound.addAction(Actions.fadeIn(0.25f));
        scene.showWrongEffect(touchPoint.x,touchPoint.y);
    }

    /**
     * Water-scene fire: pointer 0 only, no HP loss, and the MScald goes before the first collect,
     * else the first patch, else on top.
     */
    public static void overFire(WaterPatient scene){
        Vector2 touchPoint = new Vector2();
        touchPoint.set(Gdx.input.getX(),Gdx.input.getY());
        if(scene.getStage()==null){
            return;
        }
        scene.getStage().screenToStageCoordinates(touchPoint);
        MScald wound = new MScald(scene,touchPoint.x,touchPoint.y-scene.getY());
        if(scene.getCollects().size()>0){
            scene.addActorBefore(scene.getCollects().get(0),wound);
        }else if(scene.getPatchs().size()>0){
            scene.addActorBefore(scene.getPatchs().get(0),wound);
        }else {
            scene.addActor(wound);
        }
        scene.getBlocks().add(wound);
        wound.addAction(Actions.fadeIn(0.25f));
        scene.showWrongEffect(touchPoint.x,touchPoint.y);
    }

    /**
     * Drops a blood collectible that starts at the touch point and ends about 120 units away at a
     * random angle from 0 to 359 degrees, with each end coordinate jittered by -19 to 19 and
     * clamped to x 100 to 700 and y 20 to 420. A touch at (300, 200) with angle 90 ends near (300,
     * 320).
     */
    public static void genBlood(Scene scene){
        Random random = new Random();
        int angle = random.nextInt(360);
        int x = Gdx.input.getX();
        int y = Gdx.input.getY();
        Vector2 touchPoint = new Vector2(x,y);
        if(scene.getStage()==null){
            return;
        }
        scene.getStage().screenToStageCoordinates(touchPoint);
        float endX = touchPoint.x+120*MathUtils.cosDeg(angle)+(random.nextBoolean()?random.nextInt(20):-random.nextInt(20));
        float endY = touchPoint.y+120*MathUtils.sinDeg(angle)+(random.nextBoolean()?random.nextInt(20):-random.nextInt(20));
        if(endX<100) endX=100;
        else if(endX>700) endX=700;
        if(endY<20) endY=20;
        else if(endY>420) endY=420;

        // Both the start and end y are shifted by the scene's y into scene-local coordinates; x
        // values are used as they are.
        BloodCollect bc = new BloodCollect(scene,touchPoint.x,touchPoint.y-scene.getY(),endX,endY-scene.getY());
        // Blood goes right after the last existing collect, so collectibles stay in spawn order,
        // else before the first patch, else before the first enemy, else on top; it then joins the
        // collects list so the next one lands after it.
        if(scene.getCollects().size()>0){
            scene.addActorAfter(scene.getCollects().get(scene.getCollects().size()-1),bc);
        }else if(scene.getPatchList().size()>0){
            scene.addActorBefore(scene.getPatchList().get(0),bc);
        }else if(scene.getEnemyList().size()>0){
            scene.addActorBefore(scene.getEnemyList().get(0),bc);
        }else {
            scene.addActor(bc);
        }
        scene.getCollects().add(bc);
    }

    /**
     * Water-scene blood: same endpoint rule as genBlood(Scene), built as an MBloodCollect and
     * placed after the last collect, else before the first patch, else on top.
     */
    public static void genBlood(WaterPatient scene){
        Random random = new Random();
        int angle = random.nextInt(360);
        int x = Gdx.input.getX();
        int y = Gdx.input.getY();
        Vector2 touchPoint = new Vector2(x,y);
        if(scene.getStage()==null){
            return;
        }
        scene.getStage().screenToStageCoordinates(touchPoint);
        float endX = touchPoint.x+120*MathUtils.cosDeg(angle)+(random.nextBoolean()?random.nextInt(20):-random.nextInt(20));
        float endY = touchPoint.y+120*MathUtils.sinDeg(angle)+(random.nextBoolean()?random.nextInt(20):-random.nextInt(20));
        if(endX<100) endX=100;
        else if(endX>700) endX=700;
        if(endY<20) endY=20;
        else if(endY>420) endY=420;

        MBloodCollect bc = new MBloodCollect(scene,touchPoint.x,touchPoint.y-scene.getY(),endX,endY-scene.getY());
        if(scene.getCollects().size()>0){
            scene.addActorAfter(scene.getCollects().get(scene.getCollects().size()-1),bc);
        }else if(scene.getPatchs().size()>0){
            scene.addActorBefore(scene.getPatchs().get(0),bc);
        }else {
            scene.addActor(bc);
        }
        scene.getCollects().add(bc);
    }
}
