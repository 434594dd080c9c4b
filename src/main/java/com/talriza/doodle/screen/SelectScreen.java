/*
 * Shows the patient picker for one stage as two pages: page 0 holds six patient buttons, and page
 * 1 holds three more, an extra button that starts a small game and a progress note. select must
 * run before show, since show reads the stage number and patient list that select stores and needs
 * the home regions it loads. show rebuilds every button through init, then puts the page chosen by
 * select on the stage. The arrow buttons then swap pages through pre and next, which track the
 * current page in no. A patient button opens the info screen only when its patient is unlocked.
 */
package com.talriza.doodle.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.talriza.doodle.DoctorGame;
import com.talriza.doodle.EventHandler;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.comman.SoundResource;
import com.talriza.doodle.domain.Patient;
import com.talriza.doodle.ui.button.LeftButton;
import com.talriza.doodle.ui.button.MiddleButton;
import com.talriza.doodle.ui.button.RightButton;
import com.talriza.doodle.ui.other.Note;

import java.util.ArrayList;
import java.util.List;

/**
 * Patient selection screen for one stage, split into two pages.
 */
public class SelectScreen implements Screen {

	private DoctorGame game;

	private Stage stage;

	/**
	 * Buttons of page 0 and page 1; init clears and refills both on each show, so they hold only
	 * the current stage's buttons.
	 */
	private List<Button> pres = new ArrayList<Button>();
	private List<Button> nexts = new ArrayList<Button>();

	private Button back;
	private Button left;
	private Button right;
	private Note note;

	/**
	 * Current page, 0 or 1; pre and next act only from the page they leave, so repeated arrow taps
	 * do nothing.
	 */
	private int no = 0;
	
	private float flagTime;
	private float initTime = -1;
	
	private List<Patient> patients;
	private int stageNo;
	
	/**
	 * Whether the stage's extra button is open; set in init and read again when that button is
	 * tapped.
	 */
	private boolean isS;
	
	private Texture pagePreTexture;
	private boolean flagPre;
	
	private float pageStep = 1f;
	private float pagePercent;
	
	private boolean nextPage;
	private TextureRegion backGround; 
	
	private Mesh pageMesh;
	private TextureRegion tong;

	public SelectScreen(DoctorGame game, SpriteBatch sharedSpriteBatch) {
		this.game = game;
		// Fixed 800 by 480 stage drawing through the shared batch; every layout number in this
		// class is in this space.
		this.stage = new Stage(800, 480, false, sharedSpriteBatch);
		
		this.note = new Note();
		
		this.back = new LeftButton(0, 0, Resource.getUIRegion("back"), new Runnable() {
			public void run() {
				game.enterHomeScreen(true);
			}
		});
		
		int width = 800;

		left = new RightButton(13, 197, Resource.getUIRegion("left"), new Runnable() {
			public void run() {
				pre();
			}
		});
		
		// width - 138 puts this arrow at x 662 on the 800 wide stage.
		right = new LeftButton(width - 138, 197, Resource.getUIRegion("right"), new Runnable() {
			public void run() {
				next();
			}
		});
		
		pageMesh = new Mesh(false, 4, 4, new VertexAttribute(VertexAttributes.Usage.Position, 3, "a_position"),
				new VertexAttribute(VertexAttributes.Usage.ColorPacked, 4, "a_color"),
				new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, "tex"));
		pageMesh.setIndices(new short[] {0, 1, 2, 3});
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		stage.getSpriteBatch().begin();
		// The background is drawn opaque with blending off, then blending is restored so the
		// stage's actors draw with alpha through the same batch.
		stage.getSpriteBatch().disableBlending();
		stage.getSpriteBatch().draw(backGround, 0, 0);
		stage.getSpriteBatch().enableBlending();
		stage.getSpriteBatch().end();
		
		stage.act();
		stage.draw();
	}
	
	private void init() {
		pres.clear();
		nexts.clear();
		
		// Counts the patients with any normal level and any hard level reached; the note shows
		// these two totals.
		int total1 = 0;
		int total2 = 0;
		
		for(Patient p : patients) {
			total1 += p.getLevelNormal() > 0 ? 1 : 0;
			total2 += p.getLevelHard() > 0 ? 1 : 0;
		}
		
		note.init(total1, total2);
		
		// Needs at least nine patients in the list, since indices 0 to 8 are read here and below.
		// Region names are 1-based global numbers, stageNo * 9 + i, with -lock for a locked
		// patient.
		for(int i = 1; i <= 6; i++) {
			TextureAtlas.AtlasRegion gn = Resource.getHomeRegion((stageNo * 9 + i) + (patients.get(i - 1).isUnlock() ? "" : "-lock"));
			final MiddleButton btn = new MiddleButton(0, 0, gn, null);
			btn.setTask(new Runnable() {
				public void run() {
					// The name holds the 0-based global index, so subtracting stageNo * 9 gives
					// the list index: stageNo 1 and i 3 give region 12, name 11 and list index 2.
					if(patients.get(Integer.parseInt(btn.getName()) - stageNo * 9).isUnlock()) { // Make sure patient is unlocked.
						game.enterInfoScreen(Integer.parseInt(btn.getName()));
					}
				}
			});
			
			if(stageNo == 2) {
				// Three columns 190 apart and two rows 200 apart: i 5 gives column 1 and row 1, so
				// x 320 and y 65 before any nudge.
				btn.setLocation(130 + (i - 1) % 3 * 190, 265 - (i - 1) / 3 * 200);
				if((stageNo * 9 + i) == 19) {
					btn.X(btn.getX() + 20);
				} else if((stageNo * 9 + i) == 20) {
					btn.X(btn.getX() + 20);
				} else if((stageNo * 9 + i) == 22) {
					btn.X(btn.getX() - 20);
				} else if((stageNo * 9 + i) == 23) {
					btn.X(btn.getX() + 0);
				}
			} else if(stageNo == 1) {
				btn.setLocation(100 + (i - 1) % 3 * 190, 250 - (i - 1) / 3 * 200);
				if((stageNo * 9 + i) == 15) {
					btn.X(btn.getX() + 25);
				}
				if((stageNo * 9 + i) == 14) {
					btn.X(btn.getX() + 25);
				}
				if((stageNo * 9 + i) == 12) {
					btn.X(btn.getX() + 30);
				}
			} else {
				btn.setLocation(100 + (i - 1) % 3 * 190, 250 - (i - 1) / 3 * 200);
				if((stageNo * 9 + i) == 6) {
					btn.X(btn.getX() + 25);
				}
				if((stageNo * 9 + i) == 5) {
					btn.Y(btn.getY() - 10);
				}
			}
			
			// The task reads this name when tapped, so setting it after the task was attached
			// still works.
			btn.setName((stageNo * 9 + i - 1) + "");
			
			// A patient with a normal best score gets the tong overlay; tong must be loaded before
			// init runs, as show does.
			if(patients.get(i - 1).getBestScoreNormal() > 0) {
				btn.setExtra(tong, 80, 10);
			}
			
			pres.add(btn);
		}
		
		for(int i = 7; i <= 9; i++) {
			TextureAtlas.AtlasRegion hd = Resource.getHomeRegion((stageNo * 9 + i) + (patients.get(i - 1).isUnlock() ? "" : "-lock"));
			final MiddleButton nextBtn = new MiddleButton(0, 0, hd, null);
			if(i == 7) {
				// (i - 7) / 3 is 0 for i 7 to 9, so the three sit in one row at y 250, each 20
				// past the previous button's right edge.
				nextBtn.setLocation(100, 250 - (i - 7) / 3 * 200);
			} else {
				nextBtn.setLocation(nexts.get(nexts.size() - 1).getWidth() + 20 + nexts.get(nexts.size() - 1).getX(), 250 - (i - 7) / 3 * 200);
			}
			
			if((stageNo * 9 + i) == 16) {
				nextBtn.Y(nextBtn.getY() + 10);
			}
			if((stageNo * 9 + i) == 17) {
				nextBtn.Y(nextBtn.getY() - 30);
			}
			if((stageNo * 9 + i) == 18) {
				nextBtn.X(nextBtn.getX() + 10);
				nextBtn.Y(nextBtn.getY() + 15);
			}
			if((stageNo * 9 + i) == 27) {
				nextBtn.X(nextBtn.getX() + 15);
			}
			
			nextBtn.setName((stageNo * 9 + i - 1) + "");
			if(patients.get(i - 1).getBestScoreNormal() > 0) {
				if((stageNo * 9 + i) == 17) {
					nextBtn.setExtra(tong, 80, 45);
				} else {
					nextBtn.setExtra(tong, 80, 10);
				}
			}
			nextBtn.setTask(new Runnable() {
				public void run() {
					if(patients.get(Integer.parseInt(nextBtn.getName()) - stageNo * 9).isUnlock()) {
						game.enterInfoScreen(Integer.parseInt(nextBtn.getName()));
					}
				}
			});
			
			nexts.add(nextBtn);
		}

		// isS starts true and drops to false if any patient lacks level 4 in both modes; sNum
		// counts the patients that have it.
		isS = true;

		int sNum = 0;
		
		for(Patient p : patients) {
			if(p.getLevelNormal() >= 4 || p.getLevelHard() >= 4) {
				sNum++;
			} else {
				isS = false;
			}
		}
		
		// A per-stage count opens it anyway: 5 for stage 0, 7 for stage 1, 9 for stage 2. Any
		// other stage opens only when every patient qualifies.
		if(stageNo == 0 && sNum >= 5) {
			isS = true;
		} else if(stageNo == 1 && sNum >= 7) {
			isS = true;
		} else if(stageNo == 2 && sNum >= 9) {
			isS = true;
		}

		TextureAtlas.AtlasRegion ex = Resource.getHomeRegion("ex" + (stageNo + 1) + (isS ? "" : "-lock"));
		Runnable task = new Runnable() {

			@Override
			public void run() {
				// Checked again on tap, so the locked button does nothing.
				if(isS) {
					game.enterSmallGame(stageNo);
				}
			}
		};

		MiddleButton exBtn = new MiddleButton(0, 0, ex, task);
		// Centered on the 800 wide stage, then moved 100 left.
		exBtn.setLocation((800 - exBtn.getWidth()) / 2 - 100, 30);

		if(!isS) {
			if(stageNo == 0) {
				// The locked button shows the e region for the count reached, sNum, at a per-stage
				// offset.
				exBtn.setExtra(Resource.getHomeRegion("e" + sNum), 127, 46);
			} else if(stageNo == 1) {
				exBtn.setExtra(Resource.getHomeRegion("e" + sNum), 113, 43);
			} else {
				exBtn.setExtra(Resource.getHomeRegion("e" + sNum), 87, 45);
			}
			if(stageNo == 1) {
				exBtn.Y(5);
			}
		} 
		// Added to nexts, so it appears only on page 1.
		nexts.add(exBtn);
	}
	
	@Override
	public void show() {
		Gdx.input.setInputProcessor(stage);
		
		if(stageNo <= 1) {
			backGround = Resource.getHomeRegion("sel-back");
		} else {
			backGround = Resource.getHomeRegion("sel-back2");
		}
		
		// Clearing first keeps actors from an earlier show from piling up, since init makes new
		// buttons each time.
		stage.clear();
		
		this.tong = Resource.getHomeRegion("tong");

		stage.addActor(back);
		
		init();
		
		// nextPage, set by select, picks the starting page; select also set no to match.
		if(!nextPage) {
			addPres();
		} else {
			addNexts();
		}
		
		SoundResource.playMain();
		
		if(!nextPage) {
			stage.addActor(right);
		} else {
			stage.addActor(left);
		}
	}
	
	private void addPres() {
		// Game events show the bottom view with page 0 and hide it with page 1.
		game.sendEvent(EventHandler.showBottomView);
		
		for(Button btn : pres) {
			stage.addActor(btn);
		}
	}
	
	private void addNexts() {
		game.sendEvent(EventHandler.hideBottomView);
		
		for(Button btn : nexts) {
			stage.addActor(btn);
		}
		stage.addActor(note);
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Frees the page texture if one exists and resets the timing fields.
		if(pagePreTexture != null) {
			pagePreTexture.dispose();
			pagePreTexture = null;
		}
		initTime = -1;
		flagPre = false;
		flagTime = 0;
	}

	@Override
	public void resize(int width, int height) {
	}
	
	private void pre() {
		// Only leaves page 1; on page 0 the call does nothing.
		if(no == 1) {
			no = 0;
			flagTime = 0;
			realPre();
			
			note.remove();
			
			stage.addActor(right);
		}
	}
	
	private void realPre() {
		for(Button btn : nexts) {
			btn.remove();
		}
		left.remove();
		stage.addActor(right);
		addPres();
		initTime = -1;
		flagTime = 0;
	}

	private void next() {
		// Only acts from page 0; afterwards no is 1, so a second tap is ignored.
		if(no == 0) {
			if(!nextPage && pagePreTexture != null) {
				pageStep = 1;
				pagePercent = 800; 
				flagTime = 0;
			}
			
			no = 1;
			for(Button btn : pres) {
				btn.remove();
			}
			
			addNexts();
			
			right.remove();
			stage.addActor(left);
			stage.addActor(note);
		}
		// Cleared on every call, so a later show without a new select starts on page 0.
		nextPage = false;
	}
	
	/**
	 * Must run before show: it stores the stage and patients that init reads, and loads the home
	 * regions that show and init fetch. Passing true for no starts on page 1.
	 */
	public void select(int stageNo, List<Patient> patients, boolean no) {
		flagPre = false;
		flagTime = 0;
		initTime = -1;
		this.no = no ? 1 : 0;
		this.nextPage = no;
		
		Resource.unloadPatient();
		Resource.unloadDialog();
		Resource.loadSuccess();
		Resource.loadHome();
		
		this.patients = patients;
		this.stageNo = stageNo;
	}

	public void handleBack() {
		game.enterHomeScreen(true);
	}
}
