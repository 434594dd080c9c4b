/*
 * Draws a seat sprite and a strip of 9-unit pieces, laid out as pieceNum whole pieces plus one
 * partial piece that is left units long. The direction given to the constructor fixes position,
 * rotation, starting length and which way the strip runs. The lungs call increase on each resize,
 * so the seat follows its own edge while the strip gains or loses one unit.
 */
package com.talriza.doodle.ui.spe.lungs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.talriza.doodle.comman.Resource;
import com.talriza.doodle.domain.Direction;

public class Seat extends Widget{
	
	private TextureRegion piece;
	private TextureRegion seat;
	private TextureRegion leftPiece;
	private int leftInitX;
	/**
	 * Strip length is 9 * pieceNum + left; increase keeps left in 0..8.
	 */
	private int pieceNum = 13;
	private int left = 2;
	private float yoffset;
	private Direction dir;
	
	public Seat(Lungs lung,Direction dir){
		this.dir = dir;
		setSize(32, 114);
		switch (dir) {
		case West:
			setPosition(10,100);
			seat = Resource.getGameRegion("seat");
			piece = Resource.getGameRegion("lw");
			// A copy, so trimming its width in draw leaves piece whole.
			leftPiece = new TextureRegion(piece);
			leftInitX = leftPiece.getRegionX();
			yoffset = 45;
			pieceNum = 13;
			left = 0;
			break;
		case East:
			// Mirrors copies, leaving the regions Resource returned unflipped.
			seat = new TextureRegion(Resource.getGameRegion("seat"));
			seat.flip(true,false);
			piece = new TextureRegion(Resource.getGameRegion("lw"));
			piece.flip(true,false);
			leftPiece = new TextureRegion(piece);
			leftInitX = leftPiece.getRegionX();
			pieceNum = 12;
			setPosition(350,100);
			yoffset = 45;
			left = 2;
			break;
		case North:
			setPosition(145,300);
			seat = Resource.getGameRegion("seat");
			piece = Resource.getGameRegion("lw");
			leftPiece = new TextureRegion(piece);
			leftInitX = leftPiece.getRegionX();
			yoffset = 45;
			pieceNum = 9;
			left = 1;
			// draw passes this rotation to every piece, so the North and South strips run
			// vertically.
			setRotation(-90);
			break;
		case South:
			setPosition(260,10);
			seat = Resource.getGameRegion("seat");
			piece = Resource.getGameRegion("lw");
			leftPiece = new TextureRegion(piece);
			leftInitX = leftPiece.getRegionX();
			yoffset = 45;
			pieceNum = 9;
			left = 4;
			setRotation(90);
			break;
		default:
			break;
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(seat, getX(), getY(), getOriginX(), getOriginY(),getWidth(),getHeight(),getScaleX(),getScaleY(),getRotation());
		switch (dir) {
		case West:
			// Pieces run rightward from the seat's right edge; at x 10 with 13 pieces the whole
			// ones end at local x 159.
			for(int i=0;i< pieceNum;i++){
				batch.draw(piece, getX() + getWidth() + 9 * i, getY() + yoffset);
			}
			if(left > 0){
			leftPiece.setRegionWidth(left);
			batch.draw(leftPiece, getX() + getWidth() + 9 * pieceNum, getY() + yoffset);
			}
			break;
		case East:
			for(int i=0;i< pieceNum;i++){
				batch.draw(piece, getX() - 9 - 9 * i, getY() + yoffset);
			}
			if(left > 0){
				// This strip is drawn leftward, so the slice keeps its width and its source x
				// shifts by 9 - left instead (7 for left 2); the slice is placed left units past
				// the last piece.
				leftPiece.setRegionX(leftInitX - (9 - left));
				batch.draw(leftPiece, getX() - left - 9 * pieceNum, getY() + yoffset);
				}
			break;
		case North:
			for(int i=0;i< pieceNum;i++){
				batch.draw(piece, getX() + yoffset, getY() - getWidth() - 9 * i, getOriginX(), getOriginY(), 9, 26, getScaleX(), getScaleY(), getRotation());
			}
			if(left > 0){
				leftPiece.setRegionWidth(left);
				batch.draw(leftPiece, getX() + yoffset, getY() - getWidth() - 9 * pieceNum,getOriginX(), getOriginY(),left,26,getScaleX(),getScaleY(),getRotation());
				}
			break;
		case South:
			// Strip starts above the seat at x - 45 (45 - 90) and climbs 9 units per piece.
			for(int i=0;i< pieceNum;i++){
				batch.draw(piece,  getX() + yoffset - 90, getY() + getWidth() + 9 * i, getOriginX(), getOriginY(), 9, 26, getScaleX(), getScaleY(), getRotation());
			}
			if(left > 0){
				leftPiece.setRegionWidth(left);
				batch.draw(leftPiece,  getX() + yoffset- 90, getY() + getWidth() + 9 * pieceNum,getOriginX(), getOriginY(),left,26,getScaleX(),getScaleY(),getRotation());
				}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * West moves by y/2; East moves the full x with the right edge plus y/2; North moves the full
	 * y with the top plus x/2; South moves x/2 only. left += x/2 truncates to int: x 2 adds 1 and
	 * at 9 wraps to a new whole piece, while x -2 subtracts 1 and below 0 drops a piece, so 0
	 * becomes 8.
	 */
	public void increase(float x, float y){
		switch (dir) {
		case West:
			setY(getY() + y/2);
			left += x /2;
			if(left >= 9){
				left = 0;
				pieceNum++;
			}else if(left < 0){
				pieceNum--;
				left = 9 + left;
			}
			break;
		case East:
			setX(getX() + x);
			setY(getY() + y/2);
			left += x /2;
			if(left >= 9){
				left = 0;
				pieceNum++;
			}else if(left < 0){
				pieceNum--;
				left = 9 + left;
			}
			break;
			case North:
				setY(getY() + y);
				setX(getX() + x/2);
				left += x/2 ;
				if(left >= 9){
					left = 0;
					pieceNum++;
				}else if(left < 0){
					pieceNum--;
					left = 9 + left;
				}
				break;
		case South:
			setX(getX() + x/2);
			left += x/2 ;
			if(left >= 9){
				left = 0;
				pieceNum++;
			}else if(left < 0){
				pieceNum--;
				left = 9 + left;
			}
			break;
		default:
			break;
		}
	}

}
