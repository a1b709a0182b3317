/*
 * A single-class vertical shooting game drawn in a Swing JFrame. The constructor builds a 450 by
 * 400 double-buffered window, registers the key listener and schedules MyTimerTask every 30 ms.
 * Each tick draws the screen chosen by graphic and then runs that screen's logic. While graphic is
 * -1, fileload loads one asset every few ticks. During play, the frame counter stc drives the
 * spawn tables and the boss scripts, which fire through pp and dsh into a 700-slot bullet pool.
 * All state lives in fields that the timer thread and the AWT key events both read and write, with
 * no locking.
 */
package bralevio;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.imageio.ImageIO;
import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.swing.JFrame;

public class Bralevio{


	/**
	 * Window that receives key events and supplies the insets used to offset drawing.
	 */
	JFrame frame1;
	/**
	 * Two-buffer strategy taken from frame1 in the constructor; every tick draws into it and then
	 * calls show.
	 */
	BufferStrategy bstrategy;
	/**
	 * Sprites filled in step by step by fileload, except load and back, which the constructor
	 * reads so the loading screen can use them.
	 */
	BufferedImage dan,ziki,teki,item,boss,sh,bg,bgo,bg2,bgo2,levelbox,l,mbox,ya1,ya2,kas,snh,snb,load,back;       //イメージ読み込み

	//サウンド関連
	Sequencer midiseq = null;
	
	/**
	 * Sound effects and looped stage music loaded by fileload; every playback does stop, rewind,
	 * start so a clip that is still playing restarts from the beginning.
	 */
	Clip ar;
	Clip cn;
	Clip del;
	Clip en;
	Clip it;
	Clip sh1;
	Clip sh2;
	Clip bgm1;
	Clip bgm2;
	Clip bgm3;
	Clip bgm4;
	
	//座標等整数変数
	int i,i2,x,y;
	/**
	 * zx and zy hold the player position, clamped to 0..450 and 0..400; sc is the score, level the
	 * difficulty (0, 1 or 2), wepon the shot type (0 to 3), ik the next item slot, and tmx and tmy
	 * the best distances in the homing search.
	 */
	int bc,sc,graphic,level,wepon,tmx,tmy,temp,bsx,bsy,ik,bm,zx,zy;
	/**
	 * bgy scrolls the background from 0 to 400 and wraps; dk is the next bullet slot for dsh; stc
	 * is the stage frame counter that the spawn tables are keyed on.
	 */
	int bgy,bk,dk,graze,stc;
	/**
	 * tkk is the next enemy slot, wrapping at 50; kawn counts frames since the last state change
	 * and gates Z presses so one press does not skip several steps.
	 */
	int tkk,kawn;
	/**
	 * Boss position, state (bs), hit points (bhp, also drawn as the width of the HP bar) and fire
	 * counter (bsc).
	 */
	int bx,by,bs,bhp,bsc;
	/**
	 * pk counts frames between pause toggles; roly is the y of the first credits line and moves up
	 * one pixel per tick.
	 */
	int pk,roly;
	
	/**
	 * Angle cursor (t1) and step (t2) set by pp and advanced by callers before each shot of a ring
	 * or fan.
	 */
	static double t1,t2;
	/**
	 * Scratch values shared by every firing pattern; the boss scripts also use r, r1 and r2 to
	 * carry rotation from one frame to the next.
	 */
	double r,r1,r2,r3,r4,r5;

	/**
	 * Bullet pool: position, heading and speed per slot. A bullet moves by dx -= sin(dr)*ds and dy
	 * -= cos(dr)*ds, so angle 0 moves up and angle pi moves down.
	 */
	double[] dx=new double[700];
	double[] dy=new double[700];
	double[] dr=new double[700];
	double[] ds=new double[700];
	int[] dco=new int[700];
	/**
	 * 1 marks a live bullet that is drawn and can hit; a slot set to 0 keeps moving but is no
	 * longer drawn.
	 */
	int[] dan_=new int[700];
	
	/**
	 * Background drift objects: kind 0 to 3 picks the sideways drift used by bgo_m.
	 */
	int[] bgo_=new int[30];
	double[] bgox=new double[30];
	double[] bgoy=new double[30];
	
	/**
	 * Falling score items: item_ is 1 while active; ik cycles from 0 to 17.
	 */
	int[] item_=new int[20];
	int[] ix=new int[20];
	int[] iy=new int[20];
	
	/**
	 * Player shots: sh_ 1 to 6 rise 10 px per frame, 7 and 8 home, and 0 or -1 is inactive. shk
	 * cycles from 0 to 48 and shc is the fire cooldown.
	 */
	int[] shx=new int[51];	
	int[] shy=new int[51];
	int[] sh_=new int[51];
	int shk, shc;

	/**
	 * A hit ends the game when life drops to -1, so starting at 3 the fourth hit ends it.
	 */
	int life;
	
	/**
	 * yay bobs the menu arrows from 0 to 10; ms drives the message box: 1 means copy the pending
	 * text, 2 means draw it, 0 means hidden.
	 */
	int mu,yay;
	int ms;
	
	/**
	 * Enemy pool: teki_ holds the behaviour type used by enemy(), or -1 for an empty slot. tc is a
	 * per-enemy frame counter, tr a per-enemy angle and thp the hit points; an enemy is removed
	 * once thp goes below 0.
	 */
	int[] tx=new int[52];
	int[] ty=new int[52];
	double[] tr=new double[52];
	int[] tc=new int[52];
	int[] thp=new int[52];
	int[] teki_=new int[52];
	int[] sx=new int[31];
	int[] sy=new int[31];
	/**
	 * Key flags written by MyKeyAdapter: 0 left, 1 right, 2 up, 3 down, 4 shift, 5 Z, 6 Q.
	 */
	int[] key=new int[10];
	
	/**
	 * Scroll offsets of the three level-2 side-wall layers: column 0 is the left wall and column 1
	 * the right wall, each wrapping at 400.
	 */
	int[][] way=new int[3][2];
	
	/**
	 * in is staged dialogue text and out is what the box shows; setting ms to 1 moves in to out on
	 * the next draw.
	 */
	String[] in=new String[20];
	String[] out=new String[20];
	String[] credits=new String[100];
	
	/**
	 * mut selects which music caption is shown and muc counts down the frames left to show it.
	 */
	int mut,muc,tex,tey;
	
	/**
	 * Segment positions of the level-2 chain enemy; index 0 is the head and the others follow it
	 * through snmove.
	 */
	int[] snx=new int[30];
	int[] sny=new int[30];

	/**
	 * lc is the loading step and lk the delay between steps; sns is the level-2 final-phase state,
	 * and snf the head's direction (0 right, 1 left).
	 */
	int lc,lk,sns,snf;
	
	//Clip読み込みのメソッド
	Clip wavload(String fname) {
		// Opens a Clip from a classpath resource. If one of the caught exceptions occurs, its
		// stack trace is printed and the clip built so far is returned, which can be null.
		AudioInputStream aistream = null;
	    DataLine.Info info = null;
	    Clip clip = null;
	    try {
			aistream = 
		        AudioSystem.getAudioInputStream(getClass().getResource(fname));
		    info = new DataLine.Info(Clip.class, aistream.getFormat());
		    clip = (Clip) AudioSystem.getLine(info);
		    clip.open(aistream);
	    }catch(UnsupportedAudioFileException e) {
	    	e.printStackTrace();
	    }catch(IOException e) {
			e.printStackTrace();
		}catch(LineUnavailableException e) {
			e.printStackTrace();
		}
	    
	    return clip;
	}
	
	//MIDIファイル読み込みのメソッド
	void midiload (String fname) {  
		
		// The sequencer is opened once and reused; later calls only replace its sequence.
		if(midiseq==null){
			try {
				midiseq=MidiSystem.getSequencer();
				midiseq.open();
			}catch(MidiUnavailableException e1){
				e1.printStackTrace();
			}
		 
		}
		
		try{
			// Loading a sequence does not start playback; callers call midiseq.start themselves.
			Sequence seq=MidiSystem.getSequence(getClass().getResource(fname));
			midiseq.setSequence(seq);
		}catch(InvalidMidiDataException e){
			e.printStackTrace();
		}catch(IOException e){
			e.printStackTrace();
		}
		
	}


	//数フレームごとに素材を1つずつ読み込む
	void fileload(){
		// One step runs every fourth call (lk reaches 4 and is reset), so with 30 ms ticks the
		// loader advances about every 120 ms. Steps 0 to 15 and 26 to 27 are images, 16 to 24 and
		// 28 to 29 clips, 25 the MIDI file, then 30 to 32 finish up.
		lk++;
		if(lk>3){
			// An image that fails to read only leaves its own field null; the step counter still
			// advances.
			try {
			if(lc==0){
					ziki=ImageIO.read(getClass().getResource("kero.png"));
				}
			if(lc==1){
					bgo=ImageIO.read(getClass().getResource("bgo.png"));
				}
			if(lc==2){
					bg=ImageIO.read(getClass().getResource("bg.png"));
				}
			if(lc==3){
					dan=ImageIO.read(getClass().getResource("dan.png"));
				}
			if(lc==4){
					teki=ImageIO.read(getClass().getResource("teki1.png"));
				}
			if(lc==5){
					boss=ImageIO.read(getClass().getResource("keroz.png"));
				}
			if(lc==6){
					sh=ImageIO.read(getClass().getResource("shk.png"));
				}
			if(lc==7){
					item=ImageIO.read(getClass().getResource("sc.png"));
				}
			if(lc==8){
					levelbox=ImageIO.read(getClass().getResource("level.png"));
				}
			if(lc==9){
					l=ImageIO.read(getClass().getResource("life.png"));
				}
			if(lc==10){
				ya1=ImageIO.read(getClass().getResource("ya1.png"));
				}
			if(lc==11){
				ya2=ImageIO.read(getClass().getResource("ya2.png"));
				}
			if(lc==12){
				mbox=ImageIO.read(getClass().getResource("mbox.png"));
				}
			if(lc==13){
				bgo2=ImageIO.read(getClass().getResource("waki.png"));
				}
			if(lc==14){
				bg2=ImageIO.read(getClass().getResource("bg2.png"));
				}
			if(lc==15){
				kas=ImageIO.read(getClass().getResource("kas.png"));
				}
			if(lc==26){
				snh=ImageIO.read(getClass().getResource("sn1.png"));
				}
			if(lc==27){
				snb=ImageIO.read(getClass().getResource("sn2.png"));
				}
			}catch(IOException e) {
				e.printStackTrace();
			}  
			if(lc==16){
				ar=wavload("ar.wav");
				}
			if(lc==17){
				cn=wavload("cn.wav");
				}
			if(lc==18){
				del=wavload("del.wav");
				}
			if(lc==19){
				en=wavload("en.wav");
				}
			if(lc==20){
				it=wavload("it.wav");
				}
			if(lc==21){
				sh1=wavload("sh1.wav");
				}
			if(lc==22){
				sh2=wavload("sh2.wav");
				}
			if(lc==23){
				bgm1=wavload("250.wav");
				}
			if(lc==24){
				bgm2=wavload("紅い強敵.wav");
				}
			if(lc==28){
				bgm3=wavload("ball.wav");
				}
			if(lc==29){
				bgm4=wavload("sin.wav");
				}
			if(lc==25){
				
				midiload("title.mid");
				}

			// Shows the first song caption for 100 frames.
			if(lc==30){
				mut=0;
	         	muc=100;
				}
			if(lc==31){
				// Depends on step 25 having loaded the title sequence.
				midiseq.start();
				}

			// Leaving graphic -1 ends loading, because the timer calls fileload only while graphic
			// is -1.
			if(lc==32){
				graphic=0;
				}
			lc++;
			lk=0;
		}
	}
		
		
	Bralevio(){
		
		frame1=new JFrame("けろっくす      XYZ Studio   Var1.2.0");
		frame1.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame1.setBackground(Color.WHITE);
		frame1.setResizable(false);
		// The frame is shown before its insets are read, so the insets include the real border
		// sizes; the size then adds them to get a 450 by 400 drawing area.
		frame1.setVisible(true);
		
		Insets insets = frame1.getInsets();
		frame1.setSize(450 + insets.left + insets.right,400 + insets.top + insets.bottom);
		frame1.setLocationRelativeTo(null);
		// All drawing is done by the timer task through the buffer strategy, not by system
		// repaints.
		frame1.setIgnoreRepaint(true);
		frame1.createBufferStrategy(2);
		bstrategy = frame1.getBufferStrategy();

		frame1.addKeyListener(new MyKeyAdapter());

		try{                                                   //雑読み込み。
			load=ImageIO.read(getClass().getResource("load.png"));
			back=ImageIO.read(getClass().getResource("lacke.png"));
			}catch(IOException e) {
				e.printStackTrace();
			} 
		
		
		// Only entries 0 to 4 are used by the message box code.
		for(i=0;i<5;i++){                                    //空文字に初期化
			out[i]="";
			in[i]="";

			}

		// Scatters the 30 background objects over the window with random kinds.
		for(i=0;i<=29;i++){                
			bgo_[i]=(int)(Math.random()*4);
			bgox[i]=Math.random()*440;
			bgoy[i]=Math.random()*400;
			}

		// -1 marks an empty enemy slot. The enemy loops scan 0 to 49, the slots tkk uses.
		for(i=0;i<=49;i++){
			teki_[i]=-1;
			}

		// Starting player, score, life and boss values; the title screen sets them again every
		// tick.
		zx=225; zy=300;
		sc=0; graze=0;
		life=3;
		bhp=400; bs=0;

		bx=375; by=-30;

		mu=0;

		// -1 selects the loading screen, which drives fileload.
		graphic=-1;
		roly=420;
		
		// The first 26 entries are blanked and then filled, because the credits screen draws all
		// 26 and the gaps become empty lines.
		for(i=0;i<26;i++){
			credits[i]="";
			}
		
        credits[0]="Strange battle of frogs.";                   //stuff
        credits[1]="Contained in this";
        credits[3]="Should not be completed.";
        credits[4]="Although there is a tie or rather play continued.";
        credits[5]="This game can not talk without it.";
        credits[7]="I try to clear the devil mode and easy mode it was clear!";
        credits[8]="I was more than human could clear the bad devil mode,";
        credits[9]="Become a god!";
        credits[11]="Well but impossible, because it seems impossible to have";
        credits[12]="made \u200b\u200bbad";
        credits[13]="It's for Mr. TAS devil mode.";
        credits[15]="Well that's it for this farce";
        credits[16]="Here's a Staff created!";
        credits[17]="Image's XYZ";
        credits[18]="Music's XYZ";
        credits[19]="Program's XYZ";
        credits[20]="";
        credits[21]="I made all.";
        credits[24]="The End.";
        credits[25]="難易度選択時にQキーを押すと、後日談が・・・";
  
		// A negative muc keeps the caption hidden until loading sets it.
		mut=0;
		muc=-1;
		
		//メインループ
		
      	Timer t = new Timer();
		// First run after 10 ms, then every 30 ms on the Timer's own thread, which keeps the
		// program running after main returns.
		t.schedule(new MyTimerTask(), 10L, 30L);
      
	}
	
	 //背景オブジェクト移動メソッド
	void bgo_m (int index) {
		// Each object rises 2.5 px per frame and drifts 0.5 or 0.3 px sideways depending on its
		// kind.
		bgoy[index]=bgoy[index]-2.5;
		if(bgo_[index]==0){
			bgox[index]=bgox[index]+0.5;
			}
		if(bgo_[index]==1){
			bgox[index]=bgox[index]-0.5;
			}
		if(bgo_[index]==2){
			bgox[index]=bgox[index]+0.3;
			}
		if(bgo_[index]==3){
			bgox[index]=bgox[index]-0.3;
			}
		// Once an object passes y = -30 it reappears at the bottom with a new random kind and x.
		if(bgoy[index]<=-30){
			bgo_[index]=(int)(Math.random()*4);
			bgox[index]=Math.random()*440;
			bgoy[index]=400;
			}
	}

	//弾作成メソッド
	void dsh(double posX,double posY,double angle,double speed) {
		// Spawns outside the 0..450 by 0..400 area are dropped with no sound and no slot used.
		if(posX < 0 || posY < 0 || posX > 450 || posY > 400){                //画面の外に出るのでスキップ。
			}else{
				
				sh1.stop();
				sh1.setFramePosition(0);
				sh1.start();
			
				// dco is reset with the other fields, but nothing else in the file reads it.
				dan_[dk]=1;
				dx[dk]=0+posX;
				dy[dk]=0+posY;
				dr[dk]=0+angle;
				ds[dk]=0+speed;
				dco[dk]=0;

			// Advances the ring cursor and wraps after slot 699.
			dk++;
			if(dk>699){
				dk=0;
				}

			//次の枠が使用中なら画面外の枠を探す
			if(dx[dk]>0 && dy[dk]>0 ){
				if(dx[dk]<450 && dy[dk]<400){
					temp=-1;
					// A local i is declared here, so callers that loop over the field i are not
					// disturbed.
					for(int i=0;i<700;i++){
						if(dx[i]<0 || dy[i]<0 || dx[i]>450 || dy[i]>400){
							temp=i;
							
							break;
							}
						}

					if(temp!=-1){
						dk=temp;
						}

					}

				}

			}

	}

	//弾の放射パターン作成メソッド  pp(弾の数,開始オフセット)
	void pp (int count, int offset) {
		// Example pp(10,4): t2 = 2π/10 ≈ 0.628 and t1 = -0.628 × (4/2) ≈ -1.257. Callers add t2
		// before each shot, so five shots go at -0.628, 0, 0.628, 1.257 and 1.885 relative to
		// their base angle.
		t2=Math.PI*2/count;
		// offset/2 is integer division, so an odd offset such as 3 starts at -1 × t2.
		t1=t2*(offset/2)*-1;
	}
	
	//雑魚移動
	void enemy(int type, int id){
		// A negative initial tc, as given by some spawn entries, delays the first volley. The
		// loops below reuse the field i, which is safe here because the caller iterates with i2.
		tc[id]=tc[id]+1;
	
	
		if(type==0){
			ty[id]=ty[id]+2;
			if(ty[id]>200) {tx[id]=tx[id]+2;}

			if(tc[id]>=3){

				pp(10,4);
				// atan2(enemy - player) combined with the subtracting movement rule points a
				// bullet at the player. Example: enemy at (100,0) and player at (100,300) give
				// atan2(0,-300) = π, so dy grows and the bullet falls onto the player.
				r=Math.atan2(tx[id]-zx,ty[id]-zy);
				for (int ii=0;ii<=4;ii++){
					t1=t1+t2;
					dsh(tx[id],ty[id],t1+r,6);
					}

				tc[id]=0;
				}

			}
		if(type==1){
			if(ty[id]<=100){
				ty[id]=ty[id]+2;
				}

			if(ty[id]>100){
				tx[id]=tx[id]+2;
				}

			if (tc[id] >= 2 && ty[id] > 100) {
				// r lies in 1.57..4.71, the half of the circle that moves left, down or right, and
				// the speed lies in 2..4.
				r=Math.random()*3.14+1.57;
				r1=Math.random()*2+2;
				dsh(tx[id],ty[id]+20,r,r1);
				tc[id]=0;
				}

			}
		// Drifts 10 px left per frame while above y 100. tc is not reset in this branch, so once
		// it reaches 5 a 20-way ring fires every frame, turning 0.31 rad each time.
		if(type==2){
			ty[id]=ty[id]+2;
			if(ty[id]<100){
					tx[id]=tx[id]-10;        //不規則行動
				}

			if(tc[id]>=5){
				
				tr[id]=tr[id]+0.31;

				pp(20,20);
					
				for(i=0;i<=19;i++){
						t1=t1+t2;
						dsh(tx[id],ty[id],tr[id]+t1,7);
					}
					
				}

			}
		if(type==3){
			ty[id]=ty[id]+3;
			if(ty[id]>200){
				ty[id]=ty[id]+2;
				}
			// tc is at least 0 after the increment for any enemy spawned with tc 0, so this enemy
			// fires one slow bullet at a random angle every frame.
			if(tc[id]>=0){
				
				r=Math.random()*1000;
				dsh(tx[id],ty[id],r,1);
				tc[id]=0;
			
				}

			}
		if(type==4){
			tx[id]=tx[id]+2;
			if(tc[id]>=50){
				
				r=Math.atan2(tx[id]-zx,ty[id]-zy);

				// Every 50 frames fires 11 rings at speeds 2 to 12. pp(12,12) spaces the 13 shots
				// 2π/12 apart, so the first and last share a direction.
				for(int iii=0;iii<=10;iii++){

					pp(12,12);

					for(int ii=0;ii<=12;ii++){

						t1=t1+t2;
						dsh(tx[id],ty[id],r+t1,2+iii);

						}

					}

				tc[id]=0;

				}

			}
		if(type==5){
			tx[id]=tx[id]-4;
			if(tc[id]>=50){

				// pp(200,11) gives steps of about 0.031 rad starting near -0.157, so the 11 shots
				// form a narrow fan of about 0.31 rad around the aim.
				pp(200,11);

				r=Math.atan2(tx[id]-zx,ty[id]-zy);

				for(int ii=0;ii<=10;ii++){

					t1=t1+t2;
					dsh(tx[id],ty[id],r+t1,8);

					}

				tc[id]=0;

				}

			}
		if(type==6){
			ty[id]=ty[id]+4;
			if(tc[id]>=30){
				
				r=Math.atan2(tx[id]-zx,ty[id]-zy);

					// Sixteen bullets share one aimed angle with speeds 1 to 16, so they spread
					// out into a line toward the player.
					for(int ii=0;ii<=15;ii++){
						dsh(tx[id],ty[id],r,1+ii);
						}

				tc[id]=0;
				}

			}
		// A fast aimed shot at speed 13 every third frame while the enemy falls 4 px per frame.
		if(type==7){
			ty[id]=ty[id]+4;
			if(tc[id]>=3){
				
				r=Math.atan2(tx[id]-zx,ty[id]-zy);
				dsh(tx[id],ty[id],r,13);
				tc[id]=0;
				
				
				}

			}
		// Mirror of type 2: it drifts right instead of left, with the same per-frame ring once tc
		// reaches 5.
		if(type==8){
			ty[id]=ty[id]+2;
			if(ty[id]<100){
					tx[id]=tx[id]+10;        
				}

			if(tc[id]>=5){
				
				tr[id]=tr[id]+0.31;

				pp(20,20);
					
				for(i=0;i<=19;i++){
						t1=t1+t2;
						dsh(tx[id],ty[id],tr[id]+t1,7);
					}
					
				}

			}
			
			// Sweeps right 5 px per frame and fires only while x is under 250. Each volley is 11
			// shots 60° apart (pp(6,4)), each with a random ±25 px offset, turned by +1.75 rad.
			if(type==9){
			
			tx[id]=tx[id]+5;

			if(tc[id] > 4 && tx[id] < 250){

				pp(6,4);

				for(i=0;i<=10;i++){

					t1=t1+t2;
					r1 = (int)(Math.random()*50-25);
					r2 = (int)(Math.random()*50-25);

					dsh(tx[id]+r1,ty[id]+r2,t1+1.75,4.6);
					}

				tc[id]=0;

				}

			}

			
			// Mirror of type 9: it moves left, fires only while x is over 250 and turns the volley
			// by -1.75 rad.
			if(type==10){
			
			tx[id]=tx[id]-5;

			if(tc[id] > 4 && tx[id] > 250){

				pp(6,4);

				for(i=0;i<=10;i++){
					t1=t1+t2;
					r1 = (int)(Math.random()*50-25);
					r2 = (int)(Math.random()*50-25);

					dsh(tx[id]+r1,ty[id]+r2,t1-1.75,4.6);
					}

				tc[id]=0;
				}

			}

			
		if(type==11){
			ty[id]=ty[id]+5;
			if(tc[id]>1){

				// pp(3,3) starts at -t2, so the four shots fall at 0, 120°, 240° and 360° minus
				// tr, and tr grows 0.1 each volley to rotate the pattern.
				pp(3,3);

				for (i=0;i<=3;i++){
					t1=t1+t2;
					dsh(tx[id],ty[id], t1-tr[id],5);

					}

				tr[id]=tr[id]+0.1;
				tc[id]=0;

				}

			}
			
		if(type==12){
			if(ty[id]<230){
				ty[id]=ty[id]+4;
				}

			// After reaching y 230, enemies left of x 250 move left and the rest move right.
			if(ty[id]>=230){
				if(tx[id]<250){
					tx[id]=tx[id]-3;
					}else{
					tx[id]=tx[id]+3;
					}
				}
			// Every 11 frames fires four shots 60° apart (pp(6,3) starts at -1.047), with the aim
			// angle subtracted from each.
			if(tc[id]>10){
				
				pp(6,3);
				for (i=0;i<=3;i++){
					t1=t1+t2;
					tr[id]=Math.atan2(tx[id]-zx,ty[id]-zy);
					dsh(tx[id],ty[id],t1-tr[id],5);
					}	
				tc[id]=0;
				}
				
			}
	}

	//Enemy パターン
	void enemyp(int step){
		// Spawn table for levels 0 and 1, keyed on stc. Each spawn writes slot tkk and wraps it at
		// 50, replacing any enemy still in that slot.
		if(step==1){

			// A column of eight type-6 enemies at x 100, 50 px apart above the screen, each with a
			// more negative starting tc so they fire at staggered times.
			for(i=0;i<=7;i++){
				teki_  [tkk] = 6;           //MEMO:行動パターン
				tx     [tkk] = 100;          //MEMO:X座標
				ty     [tkk] = -40 - i * 50; //MEMO:y座標
				tc     [tkk] = i * -2;        //MEMO:カウンタ
				tr     [tkk] = 0;          //MEMO:角度
				thp    [tkk] = 8;  //MEMO:体力
				tkk++;
				if(tkk>=50){
					tkk=0;
					}

				}

			}
		if(step==200){

			for(i=0;i<=3;i++){
				teki_  [tkk] = 5;           //MEMO:行動パターン
				tx     [tkk] = 460 + i * 40;          //MEMO:X座標
				ty     [tkk] = 300; //MEMO:y座標
				tc     [tkk] = 0;        //MEMO:カウンタ
				tr     [tkk] = 0;          //MEMO:角度
				thp    [tkk] = 8;  //MEMO:体力
				tkk++;
				if(tkk>=50){
					tkk=0;
					}
				}
			}
		if(step==300){

			for(i=0;i<=3;i++){
				teki_  [tkk] = 4;           //MEMO:行動パターン
				tx     [tkk] = -20 + i * 50;          //MEMO:X座標
				ty     [tkk] = 30; //MEMO:y座標
				tc     [tkk] = 0+i*5;        //MEMO:カウンタ
				tr     [tkk] = 0;          //MEMO:角度
				thp    [tkk] = 10;  //MEMO:体力
				tkk++;
				if(tkk>=50){
					tkk=0;
					}
				}
			}
		if(step==400){

			for(i=0;i<=3;i++){
				teki_  [tkk] = 1;           //MEMO:行動パターン
				tx     [tkk] = i*50;          //MEMO:X座標
				ty     [tkk] = -30-i*60; //MEMO:y座標
				tc     [tkk] = 0+i*5;        //MEMO:カウンタ
				tr     [tkk] = 0;          //MEMO:角度
				thp    [tkk] = 8;  //MEMO:体力
				tkk++;
				if(tkk>=50){
					tkk=0;
					}
				}
			}
			
			
		if(step==500){

			
				teki_  [tkk] = 2;           //MEMO:行動パターン
				tx     [tkk] = 225;          //MEMO:X座標
				ty     [tkk] = -30; //MEMO:y座標
				tc     [tkk] = 0;        //MEMO:カウンタ
				tr     [tkk] = 0;          //MEMO:角度
				thp    [tkk] = 10;  //MEMO:体力
				tkk++;
				if(tkk>=50){
					tkk=0;
					}
				
			}
		if(step==600){

			
				teki_  [tkk] = 8;           //MEMO:行動パターン
				tx     [tkk] = 225;          //MEMO:X座標
				ty     [tkk] = -30; //MEMO:y座標
				tc     [tkk] = 0;        //MEMO:カウンタ
				tr     [tkk] = 0;          //MEMO:角度
				thp    [tkk] = 10;  //MEMO:体力
				tkk++;
				if(tkk>=50){
					tkk=0;
					}
				
			}
			
		if(step==700){

			
				teki_  [tkk] = 2;           //MEMO:行動パターン
				tx     [tkk] = 225;          //MEMO:X座標
				ty     [tkk] = -30; //MEMO:y座標
				tc     [tkk] = 0;        //MEMO:カウンタ
				tr     [tkk] = 0;          //MEMO:角度
				thp    [tkk] = 20;  //MEMO:体力
				tkk++;
				if(tkk>=50){
					tkk=0;
					}
					
				teki_  [tkk] = 3;           //MEMO:行動パターン
				tx     [tkk] = 225;          //MEMO:X座標
				ty     [tkk] = -30; //MEMO:y座標
				tc     [tkk] = 0;        //MEMO:カウンタ
				tr     [tkk] = 0;          //MEMO:角度
				thp    [tkk] = 20;  //MEMO:体力
				tkk++;
				if(tkk>=50){
					tkk=0;
					}
				
			}
			
		if(step==750){

			
				teki_  [tkk] = 8;           //MEMO:行動パターン
				tx     [tkk] = 225;          //MEMO:X座標
				ty     [tkk] = -30; //MEMO:y座標
				tc     [tkk] = 0;        //MEMO:カウンタ
				tr     [tkk] = 0;          //MEMO:角度
				thp    [tkk] = 20;  //MEMO:体力
				tkk++;
				if(tkk>=50){
					tkk=0;
					}
				
			}
			
		if(step==800){

			
				teki_  [tkk] = 2;           //MEMO:行動パターン
				tx     [tkk] = 225;          //MEMO:X座標
				ty     [tkk] = -30; //MEMO:y座標
				tc     [tkk] = 0;        //MEMO:カウンタ
				tr     [tkk] = 0;          //MEMO:角度
				thp    [tkk] = 20;  //MEMO:体力
				tkk++;
				if(tkk>=50){
					tkk=0;
					}
				
			}
			
		if(step==850){

			
				teki_  [tkk] = 8;           //MEMO:行動パターン
				tx     [tkk] = 225;          //MEMO:X座標
				ty     [tkk] = -30; //MEMO:y座標
				tc     [tkk] = 0;        //MEMO:カウンタ
				tr     [tkk] = 0;          //MEMO:角度
				thp    [tkk] = 20;  //MEMO:体力
				tkk++;
				if(tkk>=50){
					tkk=0;
					}
				
			}
			
		if(step==900){

			
				teki_  [tkk] = 2;           //MEMO:行動パターン
				tx     [tkk] = 225;          //MEMO:X座標
				ty     [tkk] = -30; //MEMO:y座標
				tc     [tkk] = 0;        //MEMO:カウンタ
				tr     [tkk] = 0;          //MEMO:角度
				thp    [tkk] = 20;  //MEMO:体力
				tkk++;
				if(tkk>=50){
					tkk=0;
					}
				
			}
			
		if(step==950){

			
				teki_  [tkk] = 8;           //MEMO:行動パターン
				tx     [tkk] = 225;          //MEMO:X座標
				ty     [tkk] = -30; //MEMO:y座標
				tc     [tkk] = 0;        //MEMO:カウンタ
				tr     [tkk] = 0;          //MEMO:角度
				thp    [tkk] = 20;  //MEMO:体力
				tkk++;
				if(tkk>=50){
					tkk=0;
					}
				
			}
			
		// Two type-0 enemies at x 205 and 245.
		if(step==1050){

			
			for(i=0;i<2;i++){
				
				teki_  [tkk] = 0;           //MEMO:行動パターン
				tx     [tkk] = 205 + i*40;          //MEMO:X座標
				ty     [tkk] = -30; //MEMO:y座標
				tc     [tkk] = 0;        //MEMO:カウンタ
				tr     [tkk] = 0;          //MEMO:角度
				thp    [tkk] = 20;  //MEMO:体力
				tkk++;
				if(tkk>=50){
					tkk=0;
					}
				
			}
			
		}
		
		if(step==1100){

			
			for(i=0;i<2;i++){
				
				teki_  [tkk] = 0;           //MEMO:行動パターン
				tx     [tkk] = 205 + i*40;          //MEMO:X座標
				ty     [tkk] = -30; //MEMO:y座標
				tc     [tkk] = 0;        //MEMO:カウンタ
				tr     [tkk] = 0;          //MEMO:角度
				thp    [tkk] = 20;  //MEMO:体力
				tkk++;
				if(tkk>=50){
					tkk=0;
					}
				
			}
			
		}
		
		if(step==1200){

			
			for(i=0;i<2;i++){
				
				teki_  [tkk] = 6;           //MEMO:行動パターン
				tx     [tkk] = 55 + i*290;          //MEMO:X座標
				ty     [tkk] = -30; //MEMO:y座標
				tc     [tkk] = 0;        //MEMO:カウンタ
				tr     [tkk] = 0;          //MEMO:角度
				thp    [tkk] = 20;  //MEMO:体力
				tkk++;
				if(tkk>=50){
					tkk=0;
					}
				
			}
			
		}
		
		
		
		
	}

	//Enemy パターン 2 (鬼畜モードの追加分)
	void enemyp2(int step){
		
		// Extra waves for level 1, called in the same frame as enemyp.
		if(step==50){

				for(i=0;i<=7;i++){
				teki_  [tkk] = 6;           //MEMO:行動パターン
				tx     [tkk] = 350;          //MEMO:X座標
				ty     [tkk] = -40 - i * 50; //MEMO:y座標
				tc     [tkk] = i * -2;        //MEMO:カウンタ
				thp    [tkk] = 10;  //MEMO:体力
				tr     [tkk] = 0;          //MEMO:角度

				tkk++;
				if(tkk>=50){
					tkk=0;
					}
				}

			}
			
		if(step==100){

				for(i=0;i<=4;i++){
				teki_  [tkk] = 0;           //MEMO:行動パターン
				tx     [tkk] = -30;          //MEMO:X座標   まずは左側
				ty     [tkk] = 300 - i * 40; //MEMO:y座標
				tc     [tkk] = i * 20;        //MEMO:カウンタ
				tr     [tkk] = 0;          //MEMO:角度
				thp    [tkk] = 12;  //MEMO:体力
				tkk++;
				if(tkk>=50){
					tkk=0;
					}
				}
				
				for(i=0;i<=4;i++){
				teki_  [tkk] = 0;           //MEMO:行動パターン
				tx     [tkk] = 350;          //MEMO:X座標
				ty     [tkk] = 300 - i * 40; //MEMO:y座標
				tc     [tkk] = i * 20;        //MEMO:カウンタ
				tr     [tkk] = 0;          //MEMO:角度
				thp    [tkk] = 8;  //MEMO:体力
				tkk++;
				if(tkk>=50){
					tkk=0;
					}
				}

			}
			
			// Four type-3 enemies with 300 hit points each, which keep firing one bullet per frame
			// as they fall.
			if(step==400){

				for(i=0;i<=3;i++){
				teki_  [tkk] = 3;           //MEMO:行動パターン
				tx     [tkk] = 50+i*100;          //MEMO:X座標
				ty     [tkk] = -40;      //MEMO:y座標
				tc     [tkk] = 0+i*5;        //MEMO:カウンタ
				tr     [tkk] = 0;          //MEMO:角度
				thp    [tkk] = 300;  //MEMO:体力
				tkk++;
				if(tkk>=50){
					tkk=0;
					}
				}

			}
			
		if(step==650){

				for(i=0;i<=3;i++){
				teki_  [tkk] = 3;           //MEMO:行動パターン
				tx     [tkk] = 50+i*100;          //MEMO:X座標
				ty     [tkk] = -40; //MEMO:y座標
				tc     [tkk] = 0+i*5;        //MEMO:カウンタ
				tr     [tkk] = 0;          //MEMO:角度
				thp    [tkk] = 300;  //MEMO:体力
				tkk++;
				if(tkk>=50){
					tkk=0;
					}
				}

			}
			
		// Shares step 650 with the block above, so that frame spawns eight enemies: four type 3
		// and four type 6.
		if(step==650){

				for(i=0;i<=3;i++){
				teki_  [tkk] = 6;           //MEMO:行動パターン
				tx     [tkk] = 50+i*50;          //MEMO:X座標
				ty     [tkk] = -40; //MEMO:y座標
				tc     [tkk] = 0;        //MEMO:カウンタ
				tr     [tkk] = 0;          //MEMO:角度
				thp    [tkk] = 12;  //MEMO:体力
				tkk++;
				if(tkk>=50){
					tkk=0;
					}
				}

			}
			
		// A row of ten type-7 enemies from x 0 to 450.
		if(step==920){

				for(i=0;i<=9;i++){
				teki_  [tkk] = 7;           //MEMO:行動パターン
				tx     [tkk] = i*50;          //MEMO:X座標
				ty     [tkk] = -50; //MEMO:y座標
				tc     [tkk] = 0;        //MEMO:カウンタ
				tr     [tkk] = 0;          //MEMO:角度
				thp    [tkk] = 12;  //MEMO:体力
				tkk++;
				if(tkk>=50){
					tkk=0;
					}
				}

			}
			
		if(step==980){

				for(i=0;i<=9;i++){
				teki_  [tkk] = 3;           //MEMO:行動パターン
				tx     [tkk] = i*50;          //MEMO:X座標
				ty     [tkk] = -50; //MEMO:y座標
				tc     [tkk] = 0;        //MEMO:カウンタ
				tr     [tkk] = 0;          //MEMO:角度
				thp    [tkk] = 12;  //MEMO:体力
				tkk++;
				if(tkk>=50){
					tkk=0;
					}
				}

			}
			

	}
	
	//Sequel の雑魚パターン
		void seqel(int step){
		// Spawn table for level 2. It declares a local i, so the field i is not changed. Type 9
		// waves start off screen to the left at x -50, -120 and so on; type 10 waves start off
		// screen to the right from x 500.
		if(step==2){
			for(int i=0;i<5;i++){

				teki_  [tkk]=9;          //行動パターン
				tx     [tkk]=i*-70-50; //x座標
				ty     [tkk]=40+i*20; //y座標
				tc     [tkk]=i;        //カウンタ
				tr     [tkk]=0;        //角度

				thp    [tkk]=100; //体力

				tkk++;
				if(tkk>=50)tkk=0;
			}

		}
		
		if(step==100){
			for(int i=0;i<5;i++){

				teki_  [tkk]=10;          //行動パターン
				tx     [tkk]=i*70+500; //x座標
				ty     [tkk]=40+i*20; //y座標
				tc     [tkk]=i;        //カウンタ
				tr     [tkk]=0;        //角度

				thp    [tkk]=100; //体力

				tkk++;
				if(tkk>=50)tkk=0;
			}

		}
		
		if(step==250){
			for(int i=0;i<5;i++){

				teki_  [tkk]=9;          //行動パターン
				tx     [tkk]=i*-70-50; //x座標
				ty     [tkk]=40+i*20; //y座標
				tc     [tkk]=i;        //カウンタ
				tr     [tkk]=0;        //角度

				thp    [tkk]=13; //体力

				tkk++;
				if(tkk>=50)tkk=0;
			}
			
			for(int i=0;i<5;i++){

				teki_  [tkk]=10;          //行動パターン
				tx     [tkk]=i*70+500; //x座標
				ty     [tkk]=40+i*20; //y座標
				tc     [tkk]=i;        //カウンタ
				tr     [tkk]=0;        //角度

				thp    [tkk]=13; //体力

				tkk++;
				if(tkk>=50)tkk=0;
			}

		}
		
		if(step==400){
			for(int i=0;i<2;i++){

				teki_  [tkk]=11;          //行動パターン
				tx     [tkk]=i*100+200; //x座標
				ty     [tkk]=-50; //y座標
				tc     [tkk]=i;        //カウンタ
				tr     [tkk]=0;        //角度

				thp    [tkk]=15; //体力

				tkk++;
				if(tkk>=50)tkk=0;
			}

		}
		
		if(step==500){
				teki_  [tkk]=11;          //行動パターン
				tx     [tkk]=225; //x座標
				ty     [tkk]=-50; //y座標
				tc     [tkk]=0;        //カウンタ
				tr     [tkk]=0;        //角度

				thp    [tkk]=21; //体力

				tkk++;
				if(tkk>=50)tkk=0;

			for(int i=0;i<4;i++){

				teki_  [tkk]=12;          //行動パターン
				tx     [tkk]=i*100+25; //x座標
				ty     [tkk]=-50; //y座標
				tc     [tkk]=i;        //カウンタ
				tr     [tkk]=0;        //角度

				thp    [tkk]=15; //体力

				tkk++;
				if(tkk>=50)tkk=0;
			}

		}
		
		if(step==602){
				teki_  [tkk]=11;          //行動パターン
				tx     [tkk]=225; //x座標
				ty     [tkk]=-50; //y座標
				tc     [tkk]=0;        //カウンタ
				tr     [tkk]=0;        //角度

				thp    [tkk]=210; //体力

				tkk++;
				if(tkk>=50)tkk=0;

			for(int i=0;i<5;i++){

				teki_  [tkk]=9;          //行動パターン
				tx     [tkk]=i*-70-50; //x座標
				ty     [tkk]=40+i*20; //y座標
				tc     [tkk]=i;        //カウンタ
				tr     [tkk]=0;        //角度

				thp    [tkk]=100; //体力

				tkk++;
				if(tkk>=50)tkk=0;
			}

		}
		
		if(step==702){
				teki_  [tkk]=11;          //行動パターン
				tx     [tkk]=225; //x座標
				ty     [tkk]=-50; //y座標
				tc     [tkk]=0;        //カウンタ
				tr     [tkk]=0;        //角度

				thp    [tkk]=210; //体力

				tkk++;
				if(tkk>=50)tkk=0;

			for(int i=0;i<5;i++){

				teki_  [tkk]=9;          //行動パターン
				tx     [tkk]=i*-70-50; //x座標
				ty     [tkk]=50+i*20; //y座標
				tc     [tkk]=i;        //カウンタ
				tr     [tkk]=0;        //角度

				thp    [tkk]=100; //体力

				tkk++;
				if(tkk>=50)tkk=0;
			}

		}
		
		if(step==850){
			for(int i=0;i<5;i++){

				teki_  [tkk]=10;          //行動パターン
				tx     [tkk]=i*70+500; //x座標
				ty     [tkk]=40+i*20; //y座標
				tc     [tkk]=i;        //カウンタ
				tr     [tkk]=0;        //角度

				thp    [tkk]=100; //体力

				tkk++;
				if(tkk>=50)tkk=0;
			}
			
			for(int i=0;i<5;i++){

				teki_  [tkk]=9;          //行動パターン
				tx     [tkk]=i*-70-50; //x座標
				ty     [tkk]=50+i*20; //y座標
				tc     [tkk]=i;        //カウンタ
				tr     [tkk]=0;        //角度

				thp    [tkk]=100; //体力

				tkk++;
				if(tkk>=50)tkk=0;
			}

		}
		
		if(step==950){
			for(int i=0;i<5;i++){

				teki_  [tkk]=9;          //行動パターン
				tx     [tkk]=i*-70-50; //x座標
				ty     [tkk]=50+i*20; //y座標
				tc     [tkk]=i;        //カウンタ
				tr     [tkk]=0;        //角度

				thp    [tkk]=100; //体力

				tkk++;
				if(tkk>=50)tkk=0;
			}

		}
		
		if(step==1100){
			for(int i=0;i<5;i++){

				teki_  [tkk]=10;          //行動パターン
				tx     [tkk]=i*70+500; //x座標
				ty     [tkk]=40+i*20; //y座標
				tc     [tkk]=i;        //カウンタ
				tr     [tkk]=0;        //角度

				thp    [tkk]=100; //体力

				tkk++;
				if(tkk>=50)tkk=0;
			}

		}
		
		// x = 25 + i × 400 gives 25, 425, 825 and 1225, so the last two type-0 enemies start
		// beyond the right edge.
		if(step==1200){
			for(int i=0;i<4;i++){

				teki_  [tkk]=0;          //行動パターン
				tx     [tkk]=25+i*400; //x座標
				ty     [tkk]=-30; //y座標
				tc     [tkk]=0;        //カウンタ
				tr     [tkk]=0;        //角度

				thp    [tkk]=5; //体力

				tkk++;
				if(tkk>=50)tkk=0;
			}

		}
		
        
		
	}
	
	//Sequel の中ボスパターン
		void seqelboss(int step){
			// Level-2 boss script, run every play frame. In states 1 to 4 and 6, stc is
			// decremented to cancel the main loop's increment, which holds the spawn table still
			// during those states. The flow is: step 600 sets state 1; it descends to y 150, fires
			// spirals (2) and aimed shots (3), leaves downward (4) and waits (5); step 1300 brings
			// it back from the left (6), then two dialogue states (7, 8) lead to the chain fight.
			if(bs==2){
					stc--;

					bsc++;
					if(bsc>1){

						pp(5,5);
						for(i=0;i<5;i++){
							t1=t1+t2;
							dsh(bx,by,t1+r,2.5);
						}
						// The spiral's base angle turns by sin(r2) while r2 grows, so the rotation
						// speeds up, slows and reverses over time.
						r+=Math.sin(r2);
						r2+=0.01;

						bsc=0;
					}
					if(bhp<30){
						bs=3;
						}

				}
		
			if(bs==3){
				stc--;

				bsc++;
				if(bsc>10){

					r=Math.atan2(bx-zx,by-zy);
						
					dsh(bx,by,r,3);

					bsc=0;
					}

				if(bhp<0){
					bhp=0;
					bs=4;
					}
				}
		
			// Once the chain phase passes 1, the head moves 2 px per frame and bounces between x
			// 100 and 350.
			if(sns>=2){
				if(snf==0){
					snx[0]+=2;
					}
				if(snf==1){
					snx[0]-=2;
					}
				if(snx[0]>350){
					snf=1;
					}
				if(snx[0]<100){
					snf=0;
					}
				}
			
			// First chain phase: three 8-way rings every fifth frame from the boss position and
			// from points 50 px up-left and up-right; the phase ends once bhp falls below 200.
			if(sns==1){
				bsc++;
				if(bsc>4){
					pp(8,8);
					for(i=0;i<8;i++){
					t1=t1+t2;
					dsh(bx,by,t1,4.5);
					}
					pp(8,8);
					for(i=0;i<8;i++){
					t1=t1+t2;
					dsh(bx-50,by-50,t1,4.5);
					}
					pp(8,8);
					for(i=0;i<8;i++){
					t1=t1+t2;
					dsh(bx+50,by-50,t1,4.5);
					}
					bsc=0;
					}
					
					if(bhp<200)sns=2;
				}
			if(sns==2){
				bsc++;
				if(bsc>4){
					pp(8,8);
					for(i=0;i<8;i++){
					t1=t1+t2;
					dsh(snx[0],sny[0],t1,4.5);
					}
					// r1 grows by 20 each volley, so r1 % 100 slides the two side emitters across
					// a 100 px span and wraps.
					r1+=20;
					r +=0.3;
					pp(8,8);
					for(i=0;i<8;i++){
					t1=t1+t2;
					dsh(snx[0]-50+r1%100,sny[0]-50,t1,4.5);
					}
					r+=0.3;
					pp(8,8);
					for(i=0;i<8;i++){
					t1=t1+t2;
					dsh(snx[0]+50-r1%100,sny[0]-50,t1,4.5);
					}
					r+=0.3;
					bsc=0;
					
					}
					// Phase 2 refills bhp to 400 for phase 3, which repeats the same volleys until
					// bhp is under 200.
					if(bhp<0){
						bhp = 400;
						sns=3;
						}
				}
			if(sns==3){
				bsc++;
				if(bsc>4){
					pp(8,8);
					for(i=0;i<8;i++){
					t1=t1+t2;
					dsh(snx[0],sny[0],t1,4.5);
					}
					r1+=20;
					r +=0.3;
					pp(8,8);
					for(i=0;i<8;i++){
					t1=t1+t2;
					dsh(snx[0]-50+r1%100,sny[0]-50,t1,4.5);
					}
					r+=0.3;
					pp(8,8);
					for(i=0;i<8;i++){
					t1=t1+t2;
					dsh(snx[0]+50-r1%100,sny[0]-50,t1,4.5);
					}
					r+=0.3;
					bsc=0;
					
					}
					if(bhp<200){
						sns=4;
						}
				}
				
			if(sns==4){
				bsc++;
				if(bsc>4){
					pp(8,8);
					for(i=0;i<8;i++){
					t1=t1+t2;
					dsh(snx[0],sny[0],t1,4.5);
					}
					r1+=20;
					r +=0.3;
					pp(8,8);
					for(i=0;i<8;i++){
					t1=t1+t2;
					dsh(snx[0]-50+r1%100,sny[0]-50,t1,4.5);
					}
					r+=0.3;
					pp(8,8);
					for(i=0;i<8;i++){
					t1=t1+t2;
					dsh(snx[0]+50-r1%100,sny[0]-50,t1,4.5);
					}
					r+=0.3;
					bsc=0;
					
					}
					// Phase 4 ends below 0 hit points with sns 5, which the play screen treats as
					// the win for level 2.
					if(bhp<0){
					bhp=200;
					
					r1=3;
					sns=5;
					}
					// While still in phase 4, the same frame also fires an 8-way ring at a random
					// base angle. bsc is incremented in both blocks, so the two cadences
					// interleave.
					if(sns==4){
						bsc++;
						if(bsc>2){
							pp(8,8);
							r=Math.random()*4090;
							for(i=0;i<8;i++){
							t1=t1+t2;
							dsh(snx[0],sny[0],t1+r,4.5);
						
							}
							
							bsc=0;
							}
							
							
							if(bhp<0){
								bhp=0;
								kawn=0;
								sns=5;
								}
						}
					}
			
			
			
			if(bs==7){
				// Puts dialogue in the box; the next Z press after ten frames advances the scene.
				in[0]="Kas: ﾔｱﾔｱﾔｧﾔｧﾔｧﾔｧ。";
				in[1]="　ﾄﾞﾓ！";
				ms=1;
				kawn++;
				
				if(kawn>10){
					if(key[5]==1){
						kawn=0;
						// Places every chain segment just above the screen at x 225 before it
						// drops in.
						for(i=0;i<30;i++){
							snx[i]=225;
							sny[i]=-30;
							}
						bs=8;
					}
				}
				}
		
			// The head descends 3 px per frame and stops at y 100.
			if(bs==8){
				sny[0]+=3;
				if(sny[0]>100)sny[0]=100;
				
				in[0]="Kas: エ・・・";
				ms=1;
				kawn++;
				if(kawn>50){
					if(key[5]==1){
						kawn = 0;
						// bs -1 hides the boss sprite and leaves only the chain hittable; sns 1
						// starts the chain phases with 400 hit points and switches to the final
						// song.
						bs= -1;
						kawn=0;
						ms=0;

						mut=4;
						muc=100;
						bhp=400;
						sns=1;
						bgm3.stop();
						bgm4.stop();
						
						bgm4.setFramePosition(0);
						bgm4.start();
						}
					}
				}
			// Slides in from the left at 10 px per frame and stops at x 225.
			if(bs==6){
					stc--;

					bx=bx+10;
					if(bx>225){
						bx=225;
						bs=7;
						}


				}
			if(bs==4){
					stc--;

					by=by+5;
					if(by>430){
						bs=5;
						}


				}
		
			if(bs==1){
					stc--;

					by=by+3;
					if(by>150){
						bs=2;
						}


				}
		
			// The boss stays in state 0 until stc reaches 600.
			if(step==600){
				if(bs==0){
				r=0;
				r2=0;
				bs=1;
				}
				}
				
			// State 5 waits until stc reaches 1300 before the boss re-enters from x -30.
			if(step==1300){
				if(bs==5){
				r=0;
				r2=0;
				bx=-30;
				by=100;
				bs=6;
				}
				}
		}
	
	//Boss行動
	void bossact(){
			
			// Boss script for levels 0 and 1. As in seqelboss, decrementing stc in the active
			// states holds the stage clock still. Two streams per frame rotate in opposite
			// directions by 0.6 rad per frame, until bhp drops below 100.
			if(bs==1){
				stc--;
				r+=0.6;
				dsh(bx,by,2.355+r,5.5);
				dsh(bx,by,3.925-r,5.5);
				
				
				if(bhp<100){
					bs=2;
					}
				}


			if(bs==2){
				stc--;

				// Every 10 frames, 20 points on a 50 px circle around the boss each fire two
				// bullets aimed around the player, one turning each way.
				bsc++;
				if(bsc>=10){
					bsc=0;
					pp(20,20);
					r=0;
					r1=Math.atan2(bx-zx,by-zy);


					for(i=0;i<20;i++){
						r+=0.1;
						t1=t1+t2;
						dsh(bx+Math.sin(t1)*50,by+Math.cos(t1)*50,t1*-1+r1,3.5);
						dsh(bx+Math.cos(t1)*50,by+Math.sin(t1)*50,t1+r1,3.5);
						}


					}

				// Passing below 0 moves on to the exit state with a full bar.
				if(bhp<0){
					bs=3;
					bhp=400;
					}

				}
			
			if(bs==10){

				// Above half health: two fixed streams, a 5-way ring at a random angle every other
				// frame, and on level 1 an extra random shot rising from the bottom centre.
				if(bhp>200){

					bsc++;

					dsh(bx,by,3.71,5.5);
					dsh(bx,by,3.14-0.57,5.5);
			

					if(bsc>=2){
						r1=Math.random()*100;
						pp(5,5);

						for(i=0;i<5;i++){
							t1=t1+t2;
							dsh(bx,by,r1+t1,5.5);
							}

						bsc=0;
						}

					if(level==1){
						r1=Math.random()*3.14-1.57 ;
						dsh(225,400,r1,4.5);

						}
					}else{

					bsc++;

					if(bsc>=4){

						r1+=0.1;

						pp(10,10);

						for(i=0;i<10;i++){
							t1=t1+t2;
							dsh(bx,by,r1+t1,5.5);
							}
							
						if(level==1){
							
							r1+=0.1;

							pp(10,10);

							for(i=0;i<10;i++){
								t1=t1+t2;
								dsh(bx+50,400,r1+t1,5.5);
								}
						}

						bsc=0;
						}

					}

				if(bhp<0){
					bhp=400;
					bs=11;
					}

				}
			
			// Last form: above 200 hit points, two rotating rings every tenth frame from points 30
			// px either side of the boss.
			if(bs==11){
				if(bhp>200){
					bsc++;
					if(bsc>=10){
						
						pp(10,10);
						
						for(i=0;i<17;i++){
							t1=t1+t2;
							dsh(bx-30,by,r1+t1,4);
							}
						pp(17,17);
						for(i=0;i<17;i++){
							t1=t1+t2;
							dsh(bx+30,by,t1-r1,4);
							}
							
							r1+=0.05;
							
							bsc=0;
						}
					}else{
					// Below 200, one bullet per frame enters from the left edge at a random y,
					// heading right within ±0.2 rad; level 1 adds one rising from the bottom.
					r1=(Math.random()*0.4)-0.2;
					r=(int)(Math.random()*400 );
					
					dsh(0,r,r1-1.57,4.5);
					
					if(level==1){
						
						r1=(Math.random()*0.4)-0.2;
						r=(int)(Math.random()*400 );
						dsh(r,400,r1,4.5);
					}
					
					// bs -1 ends the fight; the play screen then shows the clear text.
					if(bhp<=0){
					bs=-1;
					}
				}
			}
			

			if(bs==0){


				// Waits for stc 1000, where the stc decrement holds the clock. It moves 5 px down
				// and left each frame: from (375,-30), 30 frames reach y 120 and x 225.
				if(stc==1000){

					stc--;

					by+=5;
					bx-=5;
					if(by>=120) bs=1;
					

					}

				}

			// Leaves up and left at 5 px per frame until it is above y -30.
			if(bs==3){
				stc--;

				by-=5;
				bx-=5;
				if(by<-30) bs=4;


				}

			if(bs==4){

				// Parked below the screen at (225,430) until stc reaches 1400, then rises 10 px
				// per frame to y 120.
				if(stc==1400){
					by-=10;
					stc--;

					if(by<=120) bs=5;


					}else{
					bx=225;
					by=430;
				}

				}

			// States 5 to 9 are dialogue steps. Each needs more than ten frames in the state and Z
			// pressed, so holding Z advances one line about every 11 ticks.
			if(bs==5){
				in[0]="ｹﾛx: 俺達の池を返せ！";
				ms=1;
				kawn++;
				if(kawn>10){
					if(key[5]==1){
						kawn = 0;
						bs= 6;
						}
					}
				
				}
				
				if(bs==6){
				in[0]="ｹﾛz:名前くらい聞かせてもらおう";
				ms=1;
				kawn++;
				if(kawn>10){
					if(key[5]==1){
						kawn = 0;
						bs= 7;
						}
					}
				
				}
			if(bs==7){
				in[0]="ｹﾛx:ｹﾛxﾀﾞ!";
				ms=1;
				kawn++;
				if(kawn>10){
					if(key[5]==1){
						kawn = 0;
						bs= 8;
						}
					}
				
				}
				
				if(bs==8){
				in[0]="ｹﾛz:そうか";
				ms=1;
				kawn++;
				if(kawn>10){
					if(key[5]==1){
						
						// Switches from the stage song to the boss song and shows the boss song
						// caption.
						bgm1.stop();
						
						bgm2.stop();
						
						bgm2.setFramePosition(0);
						bgm2.start();
						
						mut=2;
						muc=100;
						
						kawn=0;
						bs=9;

						
						}
					}
				
				}
				
				if(bs==9){
				in[0]="ｹﾛx:お前の名前も言えーーー!";
				ms=1;
				kawn++;
				if(kawn>10){
					if(key[5]==1){
						kawn = 0;
						// Closing the box and entering state 10 starts the main fight.
						bs= 10;
						ms=0;
						
						
						}
					}
				
				}
				
			
		}

	//Seqel移動

	void snmove(){
		

		// Each segment moves 3 px toward the one before it only when the gap is over 40 px across
		// or over 28 px down or up. Example: head at x 300 and segment at 345 gives 325 > 320, so
		// the segment moves to 342.
		for(i=1;i<30;i++){
			if(snx[i]-20 > snx[i-1]+20){
				snx[i]-=3;
				}
			if(snx[i]+20 < snx[i-1]-20){
				snx[i]+=3;
				}
			if(sny[i]-20 > sny[i-1]+8){
				sny[i]-=3;
				}
			if(sny[i]+8 < sny[i-1]-20){
				sny[i]+=3;
				}
			}

	}
	
	
	//main
	public static void main (String[] args){

		new Bralevio();

	}
	
	
	
	
	
	/**
	 * Turns key presses and releases into the 0/1 flags in key, which the timer task reads on its
	 * next tick.
	 */
	class MyKeyAdapter extends KeyAdapter{

		public void keyPressed(KeyEvent e){
			super.keyPressed(e);

			if(e.getKeyCode()==KeyEvent.VK_UP){key[2]=1;}
			if(e.getKeyCode()==KeyEvent.VK_DOWN){key[3]=1;}
			if(e.getKeyCode()==KeyEvent.VK_LEFT){key[0]=1;}
			if(e.getKeyCode()==KeyEvent.VK_RIGHT){key[1]=1;}
			if(e.getKeyCode()==KeyEvent.VK_Q){key[6]=1;}
			if(e.getKeyCode()==KeyEvent.VK_Z){key[5]=1;}
			if(e.getKeyCode()==KeyEvent.VK_SHIFT){key[4]=1;}
			
		}

		public void keyReleased(KeyEvent e){
			super.keyReleased(e);

			if(e.getKeyCode()==KeyEvent.VK_UP){key[2]=0;}
			if(e.getKeyCode()==KeyEvent.VK_DOWN){key[3]=0;}
			if(e.getKeyCode()==KeyEvent.VK_LEFT){key[0]=0;}
			if(e.getKeyCode()==KeyEvent.VK_RIGHT){key[1]=0;}
			if(e.getKeyCode()==KeyEvent.VK_Q){key[6]=0;}
			if(e.getKeyCode()==KeyEvent.VK_Z){key[5]=0;}
			if(e.getKeyCode()==KeyEvent.VK_SHIFT){key[4]=0;}

		}

	}
	
	class MyTimerTask extends TimerTask{

		/**
		 * Each tick draws the current screen and shows it, then runs that screen's input and state
		 * logic. Bullets, enemies, shots and items are moved inside the drawing code of the play
		 * screen.
		 */
		public void run(){
		
			Graphics g = bstrategy.getDrawGraphics();
			// When the buffer contents are lost, everything from here through the play screen is
			// skipped for that tick, including the movement and collisions done there; the pause,
			// credits, message and caption drawing still run.
			if(!bstrategy.contentsLost()){
					Insets insets = frame1.getInsets();
					g.translate( insets.left, insets.top);
					g.setColor(Color.BLACK);
					g.fillRect(0,0,450,400);

					
					if(graphic==-1){
						
						// Scales a 259 by 194 region of the backdrop to the whole window.
						g.drawImage(back, 0, 0,450,400,0,0,259,194, frame1);
						// The loading icon is a strip of 50 px frames; lc % 11 picks the frame, so
						// it animates as the steps advance.
						g.drawImage(load,400,350,450,400,(lc%11)*50,0,(lc%11)*50+50,50,frame1);
	
						g.setFont(new Font(null,Font.PLAIN,50));
						g.setColor(new Color(00,255,00,200));
                        g.drawString("Now Loading", 0, 375);
						
						
						}
					
					if(graphic!=-1){
						
						// Two copies 400 px apart scroll with bgy so the seam wraps; level 2 uses
						// three copies 399 px apart.
						if(level==0 || level ==1){
							g.drawImage(bg, 0, bgy, frame1);
							g.drawImage(bg, 0, bgy - 400, frame1);
						}else{
							g.drawImage(bg2, 0, bgy, frame1);
							g.drawImage(bg2, 0, bgy-399, frame1);
							g.drawImage(bg2, 0, bgy-798, frame1);
							}
							
							if(level==0 || level ==1){
								for(i=0;i<=29;i++){
								x=(int)bgox[i];
								y=(int)bgoy[i];
								g.drawImage(bgo,x,y,frame1);
								}
							}else{
								for(i=0;i<3;i++){
				
									// Three wall layers, 50, 40 and 30 px wide, scroll at 1, 2 and
									// 3 px per frame; the left and right walls use the two halves
									// of the wall image, and each is drawn twice for the wrap.
									g.drawImage(bgo2, 0, way[i][0]-400,50+i*-10,way[i][0],0,0,30,400, frame1);
									g.drawImage(bgo2, 0, way[i][0],50+i*-10,way[i][0]+400,0,0,30,400, frame1);
									g.drawImage(bgo2, 450-(50+i*-10), way[i][1]-400,450,way[i][1],30,0,60,400, frame1);
									g.drawImage(bgo2, 450-(50+i*-10), way[i][1],450,way[i][1]+400,30,0,60,400, frame1);
									
									// Walls, drift objects and bgy stop moving while paused.
									if(graphic!=4){
										way[i][0]+=i+1;
										way[i][1]+=i+1;
										
										if(way[i][0]>400){
											way[i][0]=0;
										}
										
										if(way[i][1]>400){
											way[i][1]=0;
										}
									}

								}

							}
							
							if(graphic!=4){
								
								for(i=0;i<=29;i++){
								bgo_m(i);                 //背景オブジェクト移動処理
								}
	
	
								bgy++;
								if(bgy>400){
									bgy=0;
								}
							}

						
						}


					//タイトル画面
					if(graphic==0){
						g.setFont(new Font(null,Font.PLAIN,50));
						g.setColor(Color.GREEN);
						g.drawString("けろっくす",100,100);
						g.setFont(new Font(null,Font.PLAIN,20));
						g.drawString("PRESS Z KEY START",120,250);

						}



					if(graphic==1){
						g.setFont(new Font(null,Font.PLAIN,50));
						g.drawImage(levelbox,175,175,frame1);
						if(level==0){
							// The down arrow shows when the easiest level is selected and the up
							// arrow when level 1 is, both bobbing by yay.
							g.drawImage(ya1,215,225+yay, frame1);
							}
						if(level==1){
							g.drawImage(ya2,215,155-yay, frame1);
							}
						yay++;
						
						if(yay>10){
							yay=0;
							}
						
						g.setColor(Color.BLACK);
						if(level==0){
							g.drawString("容易",175,220);
							}
						if(level==1){
							g.drawString("鬼畜",175,220);
							}
						if(level==2){
							g.drawString("中辛",175,220);
							}
						}
					if(graphic==2){
						g.setFont(new Font(null,Font.PLAIN,15));
						g.drawImage(levelbox,175,175,frame1);
						// Arrows show only in the directions where another weapon can be chosen.
						if(wepon<3){
							g.drawImage(ya1,215,225+yay, frame1);
							}
						if(wepon>0){
							g.drawImage(ya2,215,155-yay, frame1);
							}
						yay++;
						
						if(yay>10){
							yay=0;
							}

						g.setColor(Color.BLACK);
						if(wepon==0){
							
							g.drawString("池の広範囲装備",175,207);
							}
						if(wepon==1){
							g.drawString("川の高火力装備",175,207);
							
							}
						if(wepon==2){
							g.drawString("蛇の追尾装備",175,207);
							}
						if(wepon==3){
							g.drawString("急流の極細装備",175,207);
							
							}
					
						

						}



					//ゲーム画面など


					if(graphic==3){
						

						//弾の処理
						for(i=0;i<=699;i++){
							// The sprite is drawn at the position from before this frame's move,
							// while the collision tests use the new position. Every slot moves,
							// live or not, so removed bullets drift off screen and become free for
							// dsh again.
							x=(int)dx[i];
							y=(int)dy[i];
							dx[i]=dx[i]- Math.sin(dr[i])*ds[i];
							dy[i]=dy[i]- Math.cos(dr[i])*ds[i];

							if(dan_[i]==1){
								g.drawImage(dan,x-10,y-10, frame1);
								

								// Graze counts every frame a live bullet is within 20 px, so one
								// bullet can add several points.
								if(zx-20<dx[i] && zx+20>dx[i] && zy-20<dy[i] && zy+20>dy[i]){


									graze++;
									}

								// A bullet within 10 px costs a life and is removed.
								if(zx-10<dx[i] && zx+10>dx[i] && zy-10<dy[i] && zy+10>dy[i]){

									life--;
									dan_[i]=0;
									if(life<=-1){

										// Game over: stops all stage music, returns to the title
										// song and clears every pool. Setting positions to -1
										// marks each bullet slot as off screen, so dsh can reuse
										// it.
										bgm1.stop();
						
										bgm2.stop();
										bgm3.stop();
										bgm4.stop();

										mut=0;
										muc=100;
										level=0;
										dk=0;

										midiseq.stop();
										
										midiload("title.mid");

										midiseq.start();
										kawn=0;
										graphic=0;

										for(i=0;i<=699;i++){
											dan_[i]=0;
											dx[i]=-1;
											dy[i]=-1;

											}

										for(i=0;i<=49;i++){

											teki_[i]=-1;

											}

										for(i=0;i<=50;i++){

											sh_[i]=-1;

											}

										// These reset loops reuse i, the index of the enclosing
										// bullet loop, so after the last one it resumes at 21 over
										// slots that are now empty.
										for(i=0;i<=19;i++){

											item_[i]=-1;

											}

										}

									}

								}



							}

						//敵などの処理


						for(i2=0;i2<=49;i2++){

							// An enemy is drawn, moved and fired through enemy(), then removed
							// once thp is below 0. Removal scores 50 and drops an item at its
							// position.
							if(teki_  [i2] != -1){
								
								g.drawImage(teki, tx[i2] - 20, ty[i2] - 20,frame1);
								enemy(teki_  [i2], i2);
								if(thp    [i2] < 0){
									teki_  [i2] = -1;
									
									del.stop();
									del.setFramePosition(0);
									del.start();
									
									sc=sc+50;
									item_[ik] = 1;
									ix[ik] = tx[i2];
									iy[ik] = ty[i2];
									ik++;
									if(ik>=18){
										ik=0;
										}
									}
								}

							}
//end 敵ループ

						//自弾の処理 

						for(i=0;i<=50;i++){
							if(sh_[i] >= 1){
								g.drawImage(sh,shx[i]-10,shy[i]-10,frame1);
								// Kinds 1 to 4 drift 3 or 6 px left or right as they rise; kinds 5
								// and 6 rise straight up.
								if(sh_[i]<=6){
									shy[i]=shy[i]-10;

									if(sh_[i]==1){    shx[i]=shx[i]-3;}
									if(sh_[i]==2){    shx[i]=shx[i]+3;}
									if(sh_[i]==3){    shx[i]=shx[i]-6;}
									if(sh_[i]==4){    shx[i]=shx[i]+6;}
									}

								// Homing kinds rise 5 px per frame. Kind 7 tracks enemies to the
								// right of the player and kind 8 those to the left. The chosen
								// enemy is one closer on both axes than the best so far, and the
								// shot steers 3 px per frame toward its x, or toward the boss when
								// there is none.
								if(sh_[i]>=7){
									shy[i]=shy[i]-5;

									if(sh_[i]==7){

										temp=-1;
										tmx=1000; tmy=1000;
										for(i2=0;i2<=49;i2++){

											if(zx<tx[i2] && teki_[i2] != -1){
												x=shx[i]-tx[i2];
												y=shy[i]-ty[i2];

												if(x<0){x=x*-1;}
												if(y<0){y=y*-1;}

												if(tmx>x && tmy>y){
													tmx=x;
													tmy=y;
													temp=i2;
													}

												}

											}

										if(temp==-1){

											if(shx[i]<bx){shx[i]=shx[i]+3;}
											if(shx[i]>bx){shx[i]=shx[i]-3;}

											}else{

											if(shx[i]<tx[temp]){shx[i]=shx[i]+3;}
											if(shx[i]>tx[temp]){shx[i]=shx[i]-3;}

											}

										}

									if(sh_[i]==8){

										temp=-1;
										tmx=1000; tmy=1000;
										for(i2=0;i2<=49;i2++){

											if(zx>tx[i2] && teki_[i2] != -1){
												x=shx[i]-tx[i2];
												y=shy[i]-ty[i2];

												if(x<0){x=x*-1;}
												if(y<0){y=y*-1;}

												if(tmx>x && tmy>y){
													tmx=x;
													tmy=y;
													temp=i2;
													}

												}

											}

										if(temp==-1){

											if(shx[i]<bx){shx[i]=shx[i]+3;}
											if(shx[i]>bx){shx[i]=shx[i]-3;}

											}else{

											if(shx[i]<tx[temp]){shx[i]=shx[i]+3;}
											if(shx[i]>tx[temp]){shx[i]=shx[i]-3;}

											}

										}

									}
								// On levels 0 and 1 the boss is hit only in states other than 0,
								// 3, 4 and 5, and only while on screen. Each hit uses up the shot
								// and removes 1 hit point.
								if(level==0 || level==1){
								
										if(bs!=5){
											if(bs!=0){
												if(bs!=3){
													if(bs!=4){
														if(by>0){
														if(shx[i]-10<bx+20 && shx[i]+10>bx-20 && shy[i]-10<by+20 && shy[i]+10>by-20){
															sh_[i]=0;
															bhp--;
															}
														}
													}}}}
									}else{
									
								// On level 2 the boss and the chain head both reduce the same bhp;
								// the head counts once the chain is shown (bs 8 or -1).
								if(bs!=-1){

									if(by+20>0){
										if(shx[i]-10<bx+20 && shx[i]+10>bx-20 && shy[i]-10<by+20 && shy[i]+10>by-20){
											sh_[i]=0;
											bhp--;
											}
										}
									}
									
									if((bs>=8 || bs==-1) && sny[0]+20>0){
										if(shx[i]-10<snx[0]+20 && shx[i]+10>snx[0]-20 && shy[i]-10<sny[0]+20 && shy[i]+10>sny[0]-20){
											sh_[i]=0;
											bhp--;
											}
										}
									}
								// A shot damages at most one enemy: the first overlapping slot
								// takes the hit and the break stops the search.
								for(i2=0;i2<=49;i2++){
									if(teki_[i2] != -1){
									
									if(shx[i]-10<tx[i2]+20 && shx[i]+10>tx[i2]-20 && shy[i]-10<ty[i2]+20 && shy[i]+10>ty[i2]-20){
										sh_[i]=0;
										thp[i2]--;
										sc+=10;
										break;
									}
								}
									
								}
							}


						}
						


						//ぼす
						if(bs!=-1){

							if(level==0 || level==1){

							g.drawImage(boss,bx-20,by-20, frame1);

							}
							if(level==2){
								
							g.drawImage(kas,bx-20,by-20, frame1);

						}}
						//Seqel
						if(bs>=8 || bs==-1){
							if(level==2){
								
							// Drawn from tail to head so the head sprite ends up on top; the chain
							// then moves after being drawn.
							for(i=29;i>=0;i--){
								if(i==0){
								g.drawImage(snh,snx[i]-20,sny[i]-20,frame1);
								}
								if(i>=1){
								g.drawImage(snb,snx[i]-20,sny[i]-20,frame1);
								}

								
								
							}

								snmove();

						}}

						//アイテム の処理
						for(i=0;i<=19;i++){
							// Items fall 7 px per frame; touching one within the 20 px box scores
							// 1000 and removes it.
							if(item_[i] == 1){
								g.drawImage(item,ix[i] - 10, iy[i] - 10,frame1);
								iy[i] = iy[i] + 7;
								if(zx - 20 < ix[i] + 10 && zx + 20 > ix[i] - 10 && zy - 20 < iy[i] + 10 && zy + 20 > iy[i] - 10){
									sc += 1000;
										
									it.stop();
									it.setFramePosition(0);
									it.start();
									item_[i] = 0;
									}
								}

							}


						g.drawImage(ziki,zx - 20, zy - 20,frame1);


						//スコアカード

						g.setColor(Color.WHITE);
						g.drawString("GRAZE : " + graze, 10, 40);
						g.drawString("SCOREPOINTS : " + sc, 10, 60);
						g.drawString("LIFE : ", 10, 80);

						if(life >= 0){

							for(i=0;i<life;i++){

								g.drawImage(l,50+i*30,70, frame1);
								}

							}

						//ボスヒットポイント
						g.fillRect(25,5,bhp,10);
						
						g.setColor(Color.GREEN);
						g.setFont(new Font(null,Font.PLAIN,50));
						
						// After a clear, 100 frames pass before the credits start and the title
						// song is loaded again.
						if(level==0 || level==1){
							if(bs==-1){
								g.drawString("GAME CLEAR",50,200);
								kawn++;
								if(kawn>100){
									graphic=5;
									bgm1.stop();
									bgm2.stop();
									midiseq.stop();
									midiload("title.mid");
									midiseq.start();
									
									}
								}
							
							}
						if(level==2 && sns==5){
								
								g.drawString("GAME CLEAR",50,200);
								kawn++;
								if(kawn>100){
									graphic=5;
									bgm1.stop();
									bgm2.stop();
									bgm3.stop();
									bgm4.stop();
									midiseq.stop();
									midiload("title.mid");
									midiseq.start();
									}
								
							}
							
						g.setFont(new Font(null,Font.PLAIN,15));
						
						}
			}

					// The paused view draws the same scene as the play screen but moves nothing.
					if(graphic==4){
						
						//弾の処理
						for(i=0;i<=699;i++){
							if(dan_[i]==1){

								x=(int) dx[i];
								y=(int) dy[i];
								
								g.drawImage(dan,x-10,y-10, frame1);

								}
							}
						
						for(i2=0;i2<=49;i2++){

							if(teki_  [i2] != -1){
								
								g.drawImage(teki, tx[i2] - 20, ty[i2] - 20,frame1);
								}

							}
						
						for(i=0;i<=50;i++){
							if(sh_[i] >= 1){
								g.drawImage(sh,shx[i]-10,shy[i]-10,frame1);
								}
						}
						if(bs!=-1){
						if(level==0 || level==1){
							
							g.drawImage(boss,bx-20,by-20, frame1);

							}
							if(level==2){
								
							g.drawImage(kas,bx-20,by-20, frame1);

						}}
						
						if(bs>=8 || bs==-1){
							if(level==2){
								
							for(i=29;i>=0;i--){
								if(i==0){
								g.drawImage(snh,snx[i]-20,sny[i]-20,frame1);
								}
								if(i>=1){
								g.drawImage(snb,snx[i]-20,sny[i]-20,frame1);
								}

								
								
							}

								

						}}
						
						for(i=0;i<=19;i++){
							if(item_[i] == 1){
								g.drawImage(item,ix[i] - 10, iy[i] - 10,frame1);
								}
							}
						g.drawImage(ziki,zx - 20, zy - 20,frame1);
						

						
						g.setColor(Color.WHITE);
						g.drawString("GRAZE : " + graze, 10, 40);
						g.drawString("SCOREPOINTS : " + sc, 10, 60);
						g.drawString("LIFE : ", 10, 80);

						if(life >= 0){

							for(i=0;i<life;i++){

								g.drawImage(l,50+i*30,70, frame1);
								}

							}
						
						g.fillRect(25,5,bhp,10);
						g.setColor(Color.GREEN);
						g.setFont(new Font(null,Font.PLAIN,50));
						g.drawString("PAUSE",150,200);
						
						if(level==0 || level==1){
							if(bs==-1){
								g.drawString("GAME CLEAR",50,200);
								}
							
							}
						if(level==2){
							if(sns==5){
								
								g.drawString("GAME CLEAR",50,200);
								}
							}
						g.setFont(new Font(null,Font.PLAIN,15));
						
						
						
						
						}
					
					g.setColor(Color.WHITE);
					
					if(graphic==5){
						g.setFont(new Font(null,Font.PLAIN,15));
						
						// Lines are 30 px apart and scroll up one pixel per tick.
						roly--;
						for(i=0;i<26;i++){
							
							g.drawString(""+credits[i],10,roly+i*30);
							
							}
						
						
						}
					
					

					// The copy happens once per request: in is cleared after it is copied, so new
					// text shows only when ms is set to 1 again, and lines not set this time stay
					// blank.
					if(ms==1){


						for(i=0;i<5;i++){
							out[i]= ""+in[i];
						}
						for(i=0;i<5;i++){
							in[i]="";
						}
						ms=2;
					}
					if(ms==2){
							
												
						g.drawImage(mbox,0,250, frame1);
						
						g.setFont(new Font(null,Font.PLAIN,30));
						for(i=0;i<5;i++){
							if(out[i] != ""){

								g.drawString(out[i],0,280+i*30);
								}
							}
							g.setFont(new Font(null,Font.PLAIN,15));

					}
					
					// A caption set with muc 100 stays for 100 ticks, about three seconds; mut
					// picks which title is drawn.
					muc--;
					if (muc >= 0){
						g.setFont(new Font(null,Font.PLAIN,15));
						if (mut == 0){
							g.drawString("♪　蛙はなぜ鳴く",0,380);
						}
						if (mut == 1){
							g.drawString("♪　深海250m",0,380);
						}
						if (mut == 2){
							g.drawString("♪　紅の強敵",0,380);
						}
						if (mut == 3){
							g.drawString("♪　神玉500個",0,380);
						}
						if (mut == 4){
							g.drawString("♪　真ノ敵",0,380);
						}
					}

				
				// Flips the back buffer to the screen before the Graphics is released.
				bstrategy.show();
				g.dispose();
				
				// Loading runs after drawing, so each frame shows the step reached so far.
				if(graphic==-1){
					fileload();
					}

				//タイトル画面

				if(graphic==0){


					// The play state is reset every tick on the title screen, so each new game
					// starts fresh.
					zx=225; zy=300;
					sc=0; stc=0; graze=0;
					life=3;
					bhp=400; bs=0;
					tkk=0; dk=0;
					bx=375; by=-30;
					kawn++;
					roly=420;

					if(key[5]==1){
						
						// Z counts only after 20 frames on this screen, so the press that left the
						// previous screen does not carry over.
						if(kawn>20){
							
							level=0;
							in[0]="敵弾が少なく、クリアできる";
							in[1]="難易度です。";
							ms=1;
							graphic=1;
							key[5]=0;
							kawn=0;
							en.stop();
							en.setFramePosition(0);  
							en.start();  
							}
						}

					}

				//レベル選択

				if(graphic==1){
					
					kawn++;
					if(kawn>30){
					if(key[5]==1){
							
							
							kawn = 0;
							wepon=0;
							in[0] = "自弾が広範囲に広がる";
							in[1] = "拡散タイプです。";
							ms = 1;
							graphic=2;
							
							en.stop();
							en.setFramePosition(0);  
							en.start();  
							
						
					}
					}
					
					// Up picks level 0, down level 1 and Q level 2; each also resets the boss
					// position and hit points for that level. The click plays only when up or down
					// changes the level.
					temp=level;
					if(key[2]==1){
						bhp=400; bs=0;
						
						bx=375; by=-30;
						in[0]="敵弾が少なく、クリアできる";
						in[1]="難易度です。";
						ms=1;
						level=0;
					}
					
					
					
					if(key[3]==1){
						bhp=400; bs=0;
						
						bx=375; by=-30;
						in[0]="敵弾が多い 難易度です。";
						ms=1;
						level=1;
					}
					
					if(key[6]==1){
						bhp=400; bs=0;
						
						bx=225; by=-30;
						
						sns=0;
						in[0]="Seqel Story";
						in[1]="後日談　その後見たものは、";
						in[2]="誰もいない。";
						in[3]="難易度不明・・　・　　・";
						ms=1;
						level=2;
					}
						
						if(key[2]==1 || key[3]==1){
						
							if(level !=temp){
								cn.stop();
								cn.setFramePosition(0);  
								cn.start();  
								}
					}

					}


			//自弾選択
				if(graphic==2){

					// Up or down moves the weapon and resets kawn, so holding a key steps once
					// every 11 ticks. The text is chosen before clamping, so pressing past either
					// end plays the sound but changes no text.
					if(kawn>10){

						if(key[2]==1){
							
							
							kawn = 0;
							wepon--;
							
							}

						if(key[3]==1){
							
							kawn = 0;
							wepon++;
							
							}
							
							if(key[2]==1 || key[3]==1){
							if(wepon==0){
								in[0] = "自弾が広範囲に広がる";
								in[1] = "拡散タイプです。";
								ms = 1;
								
								}

							if(wepon==1){
								in[0] = "自弾が横一列に並ぶ";
								in[1] = "タイプです。";
								ms = 1;
								
								}
							if(wepon==2){
								in[0] = "自弾が敵に向かって";
								in[1] = "飛ぶ　誘導タイプです。";
								ms = 1;
								}
							if(wepon==3){
								in[0] = "自弾が高威力の";
								in[1] = "極細タイプです。";
								ms = 1;
								}
								
							
							cn.stop();
							cn.setFramePosition(0);  
							cn.start();  
							}

						if(wepon<0){
							wepon=0;
							}
						if(wepon>3){
							wepon=3;
							}

						}
					
					kawn++;
					// Confirming picks the song and caption for the level, stops the MIDI title
					// music and starts play.
					if(kawn>30){
						if(key[5]==1){
							
							ms=0;
							kawn = 0;
							
							en.stop();
							en.setFramePosition(0);  
							en.start();
							
							if(level==0 || level==1){
								
								mut=1;
								}
								
							if(level==2){
								
								mut=3;
								}
							
							
							muc=100;
							midiseq.stop();
							
							if(level==0 || level==1){
								bgm1.stop();
							
								bgm1.setFramePosition(0);
								bgm1.start();
								}
							if(level==2){
								
							bgm3.stop();
								
							bgm3.setFramePosition(0);
							bgm3.start();
							}
									
							
							graphic=3;
							}

						}
					
					}


				if(graphic==3){

					
					
					// Restarts whichever song has ended: the stage song while bs is 0 to 8,
					// otherwise the boss song (bgm2 for levels 0 and 1, bgm4 for level 2).
					if(bs>=0 && bs<=8){
					if(level==0 || level==1){
							if(bgm1.isRunning()==false){
							bgm1.stop();
						
							bgm1.setFramePosition(0);  
							bgm1.start();  
							}
						}else{
							if(bgm3.isRunning()==false){
							bgm3.stop();
						
							bgm3.setFramePosition(0);  
							bgm3.start();  
							}
						}
					
					}else{
						
						if(level==0 || level==1){
							if(bgm2.isRunning()==false){
							bgm2.stop();
							bgm2.setFramePosition(0);  
							bgm2.start();  
								}
					}else{
							if(bgm4.isRunning()==false){
							bgm4.stop();
							bgm4.setFramePosition(0);  
							bgm4.start();  
							}
							
						}

					}

					
					// Advance the stage clock, then run the spawn tables; level 1 runs both enemyp
					// and enemyp2, and level 2 runs its own spawn table and boss.
					stc++;
					if(level==0 || level==1){
							enemyp(stc);
					}
					
					
					if(level==1){
							enemyp2(stc);
							}
					
					if(level==2){
						seqel(stc);
						}
						if(level==2){
						seqelboss(stc);
						}
					
					// Holding shift slows movement from 5 to 3 px per frame.
					if(key[4]==1){

						if(key[0]==1){zx=zx-3;}
						if(key[1]==1){zx=zx+3;}
						if(key[2]==1){zy=zy-3;}
						if(key[3]==1){zy=zy+3;}

					}else{

						if(key[0]==1){zx=zx-5;}
						if(key[1]==1){zx=zx+5;}
						if(key[2]==1){zy=zy-5;}
						if(key[3]==1){zy=zy+5;}

					}

					if(zx<0){zx=0;}
					if(zy<0){zy=0;}
					if(zx>450){zx=450;}
					if(zy>400){zy=400;}

					shc++;
					if(level==0 || level==1){
					bossact();
						}
						
						
					if(key[5]==1){

						// A volley fires at most every sixth frame while Z is held.
						if(shc>5){
							shc=0;
							
							sh2.stop();
							sh2.setFramePosition(0);  
							sh2.start();  

							// Weapon 0: six shots of kinds 1 to 6, four spreading diagonally and
							// two going straight.
							if(wepon==0){
								for(i=0;i<=5;i++){
									shx[shk]=zx;
									shy[shk]=zy;
									sh_[shk]=1+i;
									shk++;
									if(shk>=49){shk=0;}
									}

								}

							// Weapon 1: six straight shots side by side at x offsets from -50 to
							// +50 in steps of 20.
							if(wepon==1){
								for(i=0;i<=5   ;i++){
									shx[shk]=zx-50+i*20; shy[shk]=zy; sh_[shk]=6; shk++; if(shk>=49){shk=0;} 

									}
								}
							
							// Weapon 2: shots of kinds 1, 2, 3 and 6, plus one homing shot to each
							// side.
							if(wepon==2){
								for(i=0;i<=3;i++){
									shx[shk]=zx-10+i*4;
									shy[shk]=zy;
									sh_[shk]=1+i;
									if(i==3){sh_[shk]=6;}
									shk++;
									if(shk>=49){shk=0;}
									}
								for(i=0;i<=1;i++){
									shx[shk]=zx-10+i*4;
									shy[shk]=zy;
									sh_[shk]=7+i;
									shk++;
									if(shk>=49){shk=0;}
									}
								}
								
								// Weapon 3: six straight shots stacked at the same point.
								if(wepon==3){
								for(i=0;i<=5;i++){
									shx[shk]=zx;
									shy[shk]=zy;
									sh_[shk]=6;
									if(i==3){sh_[shk]=6;}
									shk++;
									if(shk>=49){shk=0;}
									}

								}

							}
						}
					// pk is shared with the pause screen, so Q toggles only after 20 ticks in the
					// current state.
					pk++;
						if(pk>20){
							if(key[6]==1){
								pk=0;
								graphic=4;
								}
							
							}

					}
					
				if(graphic==4){
					// Pausing does not stop the clips; on levels 0 and 1 the stage song is even
					// restarted here if it ends.
					if(bgm1.isRunning()==false && bs>=0 && bs<=8 && (level==0 || level==1)){
							bgm1.stop();
						
							bgm1.setFramePosition(0);  
							bgm1.start();  
							}
							
					pk++;
						if(pk>20){
							if(key[6]==1){
								pk=0;
								graphic=3;
								}
							
							}
					
					
					}
				if(graphic==5){
					
					// roly starts at 420, so the credits run about 1200 ticks before returning to
					// the title.
					if(roly<-780){
						bgm1.stop();
						
						bgm2.stop();
						mut=0;
						muc=100;
						level=0;
						midiseq.stop();
						midiload("title.mid");
						midiseq.start();
						kawn=0;
						graphic=0;
						}
						}
			
		}

	}

}
