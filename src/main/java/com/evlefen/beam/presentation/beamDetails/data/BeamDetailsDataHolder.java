/*
 * Holds the content shown on a beam details screen, which can be a news feed entry (a post
 * carrying a list of beams), a standalone beam or a slideshow, together with like and comment
 * totals. Many reads and writes go through isSingleBeam. When a news feed with a post is held and
 * that post has exactly one beam, flags and ids are read from or written to the post's first beam
 * rather than the post. Where several sources are held, most methods try the news feed first and
 * then the beam or slideshow, returning 0, false, "" or null when none fits. Setters return the
 * holder for chaining, and the update methods merge positive ids from server responses into
 * whatever is held.
 */
package com.evlefen.beam.presentation.beamDetails.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.BeamModel;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.Post;
import com.evlefen.beam.api.api.model.SlideShow;
import com.evlefen.beam.presentation.profile.model.Asset;
import com.evlefen.beam.services.datatransfer.model.ContentLeaf;
import com.evlefen.beam.services.datatransfer.model.ContentNode;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BeamDetailsDataHolder {


    /**
     * Any combination of the three sources may be set at once; each method's own order of checks
     * decides which one it reads.
     */
    @Nullable
    private NewsFeed newsFeed;
    @Nullable
    private Beam beam;
    @Nullable
    private SlideShow slideShow;

    /**
     * Totals are stored as their setters receive them; nothing in the holder derives them from the
     * held objects.
     */
    private int allCommentsCount;
    private int allLikesCount;

    @Nullable
    public NewsFeed getNewsFeed() {
        return newsFeed;
    }

    public BeamDetailsDataHolder setNewsFeed(@Nullable NewsFeed newsFeed) {
        this.newsFeed = newsFeed;
        return this;
    }

    @Nullable
    public Beam getBeamObj() {
        return beam;
    }

    public BeamDetailsDataHolder setBeam(@Nullable Beam beam) {
        this.beam = beam;
        return this;
    }

    @Nullable
    public SlideShow getSlideShow() {
        return slideShow;
    }

    /**
     * While no slideshow is held, the value is stored as given. Once one is held, the new value is
     * given the old slideshow's beam list in place of its own, so its other fields replace the old
     * ones while the beams stay.
     */
    public BeamDetailsDataHolder setSlideShow(@Nullable SlideShow newValue) {

        if (slideShow == null) {
            slideShow = newValue;
        } else {
            // keep the already loaded beams when the slideshow is replaced
            List<Beam> oldBeamList = slideShow.getBeams();
            slideShow = newValue;
            slideShow.setBeams(oldBeamList);
        }
        return this;
    }

    /**
     * Returns 3 for a single GIF beam, 1 for a single non-GIF beam and 2 otherwise. A post with
     * three beams gives 2; an empty holder counts as single and is not a GIF, so it gives 1.
     */
    public int getContentType() {
        if (isSingleBeam()) {
            if (isGif()) {
                return 3;
            } else {
                return 1;
            }
        } else {
            return 2;
        }
    }

    /**
     * Single content becomes a ContentLeaf around getSingleBeam. Other content becomes a
     * ContentNode built from the slideshow, or failing that the news feed, with the time interval
     * taken from its properties. Returns null when the chosen source is missing, for example on an
     * empty holder, which isSingleBeam treats as single while getSingleBeam returns null.
     */
    public ContentLeaf toTransferContent() {
        ContentLeaf result = null;
        if (isSingleBeam()) {

            Beam tmp = getSingleBeam();

            if (tmp != null) {
                result = new ContentLeaf(tmp);
            }

        } else {

            if (slideShow != null) {
                result = new ContentNode(slideShow, slideShow.getProperties().getTimeInterval());
            } else {
                if (newsFeed != null) {
                    result = new ContentNode(newsFeed, newsFeed.getPost().getProperties().getTimeInterval());
                }
            }
        }

        return result;
    }

    public boolean hasNewsFeed() {
        return newsFeed != null;
    }

    public boolean hasBeam() {
        return beam != null;
    }

    public boolean hasSlideShow() {
        return slideShow != null;
    }

    /**
     * Copies only values that are present and positive into the held beam, so a response with id 0
     * or a null user id leaves the current values in place; an asset is taken only when it carries
     * a link. User id and uuid are boxed here and checked for null, unlike in the Beam overload.
     */
    public void updateBeam(BeamModel beamObject) {
        if (beamObject != null) {
            if (beam != null) {
                if (beamObject.getId() > 0) {
                    beam.setId(beamObject.getId());
                }

                if (beamObject.getUserId() != null && beamObject.getUserId() > 0) {
                    beam.setUserId(beamObject.getUserId());
                }

                if (beamObject.getUuid() != null && beamObject.getUuid() > 0) {
                    beam.setUuid(beamObject.getUuid());
                }

                if (beamObject.getAsset() != null && beamObject.getAsset().getLink() != null) {
                    beam.setAsset(beamObject.getAsset());
                }
            }
        }

        // Runs even when no beam is held. A positive id is written into the news feed: onto the
        // post's only beam for single content, onto the post otherwise. Example: a post with two
        // beams and response id 42 ends up with post id 42.
        if (beamObject != null && beamObject.getId() > 0 && newsFeed != null && newsFeed.getPost() != null) {
            if (isSingleBeam() && newsFeed.getPost().getBeams() != null && !newsFeed.getPost().getBeams().isEmpty()) {
                newsFeed.getPost().getBeams().get(0).setId(beamObject.getId());
            } else {
                newsFeed.getPost().setId(beamObject.getId());
            }
        }
    }

    /**
     * Same merge as the BeamModel overload, for a Beam whose user id and uuid need no null check.
     */
    public void updateBeam(Beam beamObject) {
        if (beamObject != null) {
            if (beam != null) {
                if (beamObject.getId() > 0) {
                    beam.setId(beamObject.getId());
                }

                if (beamObject.getUserId() > 0) {
                    beam.setUserId(beamObject.getUserId());
                }

                if (beamObject.getUuid() > 0) {
                    beam.setUuid(beamObject.getUuid());
                }

                if (beamObject.getAsset() != null && beamObject.getAsset().getLink() != null) {
                    beam.setAsset(beamObject.getAsset());
                }
            }
        }

        if (beamObject != null && beamObject.getId() > 0 && newsFeed != null && newsFeed.getPost() != null) {
            if (isSingleBeam() && newsFeed.getPost().getBeams() != null && !newsFeed.getPost().getBeams().isEmpty()) {
                newsFeed.getPost().getBeams().get(0).setId(beamObject.getId());
            } else {
                newsFeed.getPost().setId(beamObject.getId());
            }
        }
    }

    /**
     * Merges a positive id, user id and uuid into the held slideshow, then writes a positive id
     * into the news feed the same way updateBeam does; the news feed step runs even when no
     * slideshow is held.
     */
    public void updateSlideshow(@NonNull SlideShow slideshowObject) {

        if (slideShow != null) {
            if (slideshowObject.getId() > 0) {
                slideShow.setId(slideshowObject.getId());
            }

            if (slideshowObject.getUserId() > 0) {
                slideShow.setUserId(slideshowObject.getUserId());
            }

            if (slideshowObject.getUuid() > 0) {
                slideShow.setUuid(slideshowObject.getUuid());
            }
        }

        if (slideshowObject.getId() > 0 && newsFeed != null && newsFeed.getPost() != null) {
            if (isSingleBeam() && newsFeed.getPost().getBeams() != null && !newsFeed.getPost().getBeams().isEmpty()) {
                newsFeed.getPost().getBeams().get(0).setId(slideshowObject.getId());
            } else {
                newsFeed.getPost().setId(slideshowObject.getId());
            }
        }
    }

    /**
     * Post variant of the slideshow merge; the post id is boxed, so a null id is skipped like a
     * non-positive one.
     */
    public void updateSlideshow(Post post) {
        if (slideShow != null) {
            if (post.getId() != null && post.getId() > 0) {
                slideShow.setId(post.getId());
            }

            if (post.getUserId() > 0) {
                slideShow.setUserId(post.getUserId());
            }

            if (post.getUuid() > 0) {
                slideShow.setUuid(post.getUuid());
            }
        }

        if (post.getId() != null && post.getId() > 0 && newsFeed != null && newsFeed.getPost() != null) {
            if (isSingleBeam() && newsFeed.getPost().getBeams() != null && !newsFeed.getPost().getBeams().isEmpty()) {
                newsFeed.getPost().getBeams().get(0).setId(post.getId());
            } else {
                newsFeed.getPost().setId(post.getId());
            }
        }
    }

    /**
     * Writes to the first target in this order: the only beam of a single-beam post, the post, the
     * standalone beam, then the slideshow. Only one object changes, even if several are held.
     */
    public void setLiked(boolean liked) {
        if (isSingleBeam() && newsFeed != null) {
            newsFeed.getPost().getBeams().get(0).setLiked(liked);
        } else if (newsFeed != null && newsFeed.getPost() != null) {
            newsFeed.getPost().setLiked(liked);
        } else if (beam != null) {
            beam.setLiked(liked);
        } else if (slideShow != null) {
            slideShow.setLiked(liked);
        }
    }

    /**
     * Only the first held source, in the order news feed post, slideshow, beam, decides; a news
     * feed with a post answers alone even when a slideshow is also held. A post or slideshow
     * counts as single only with exactly one beam, so a post with null or zero beams is not
     * single. A held beam or an empty holder is single.
     */
    public boolean isSingleBeam() {
        boolean result = false;
        if (newsFeed != null && newsFeed.getPost() != null) {
            if (newsFeed.getPost().getBeams() != null && newsFeed.getPost().getBeams().size() == 1) {
                result = true;
            }
        } else if (slideShow != null) {
            if (slideShow.getBeams().size() == 1) {
                result = true;
            }
        } else if (beam != null) {
            result = true;
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Follows the same order as isSingleBeam but returns null for an empty holder, where
     * isSingleBeam returns true, so a true isSingleBeam does not guarantee a non-null result.
     */
    @Nullable
    public Beam getSingleBeam() {
        Beam result = null;

        if (newsFeed != null && newsFeed.getPost() != null) {
            if (newsFeed.getPost().getBeams() != null && newsFeed.getPost().getBeams().size() == 1) {

                result = newsFeed.getPost().getBeams().get(0);
            }

        } else if (slideShow != null) {
            if (slideShow.getBeams().size() == 1) {
                result = slideShow.getBeams().get(0);
            }
        } else if (beam != null) {
            result = beam;
        }

        return result;
    }

    /**
     * Checks the standalone beam, then the post's first beam regardless of how many beams the post
     * has; slideshows are not consulted.
     */
    public boolean isGif() {
        if (beam != null && beam.isGif()) {

            return true;
        } else if (newsFeed != null && newsFeed.getPost().getBeams().get(0) != null) {

            return newsFeed.getPost().getBeams().get(0).isGif();
        }
        return false;
    }

    /**
     * The standalone beam's asset wins; otherwise the asset of the single beam is used, and the
     * result is null for multi-beam content or when nothing is held.
     */
    public Asset getAsset() {
        if (beam != null && beam.getAsset() != null) {
            return beam.getAsset();
        } else if (isSingleBeam() && getSingleBeam() != null) {
            return getSingleBeam().getAsset();
        }
        return null;
    }

    /**
     * Gives one asset for a standalone beam with an asset, otherwise one entry per slideshow beam
     * in order, otherwise one per post beam. The last case needs a news feed with a post, since it
     * is reached whenever neither a beam asset nor a slideshow is held.
     */
    public List<Asset> getAssetList() {
        List<Asset> assetList = new LinkedList<>();

        if (beam != null && beam.getAsset() != null) {
            assetList.add(beam.getAsset());
        } else if (slideShow != null) {
            for (Beam x : slideShow.getBeams()) {
                assetList.add(x.getAsset());
            }
        } else {
            for (Beam x : newsFeed.getPost().getBeams()) {
                assetList.add(x.getAsset());
            }
        }
        return assetList;
    }

    /**
     * Single content takes the title of the post's first beam, so a standalone beam or a
     * single-beam slideshow without a news feed gives "". Multi-beam content takes the post's
     * title when a news feed is held.
     */
    public String getTitle() {
        String title = "";

        if (isSingleBeam()) {
            if (newsFeed != null && newsFeed.getPost() != null && newsFeed.getPost().getBeams() != null && !newsFeed.getPost().getBeams().isEmpty()) {
                title = newsFeed.getPost().getBeams().get(0).getTitle();
            }
        } else if (newsFeed != null) {
            title = newsFeed.getPost().getTitle();
        } else {
            title = "";
        }

        return title;
    }

    /**
     * Same target order as setLiked and setSaved, so a value written by setSaved is read back from
     * the same object.
     */
    public boolean isSaved() {
        if (isSingleBeam() && newsFeed != null) {
            return newsFeed.getPost().getBeams().get(0).isSaved();
        } else if (newsFeed != null && newsFeed.getPost() != null) {
            return newsFeed.getPost().isSaved();
        } else if (beam != null) {
            return beam.isSaved();
        } else if (slideShow != null) {
            return slideShow.isSaved();
        } else {
            return false;
        }
    }

    /**
     * Compares the type with "private" exactly and case-sensitively. In the later branches a null
     * type moves the check on to the next source instead of answering false.
     */
    public boolean isPrivate() {
        if (isSingleBeam() && newsFeed != null) {
            return newsFeed.getPost().getBeams().get(0).getType() != null && newsFeed.getPost().getBeams().get(0).getType().equals("private");
        } else if (newsFeed != null && newsFeed.getPost() != null && newsFeed.getPost().getType() != null) {
            return newsFeed.getPost().getType().equals("private");
        } else if (beam != null && beam.getType() != null) {
            return beam.getType().equals("private");
        } else if (slideShow != null && slideShow.getType() != null) {
            return slideShow.getType().equals("private");
        } else {
            return false;
        }
    }

    public boolean isDeleted() {
        if (isSingleBeam() && newsFeed != null) {
            return newsFeed.getPost().getBeams().get(0).isDeleted();
        } else if (newsFeed != null && newsFeed.getPost() != null) {
            return newsFeed.getPost().isDeleted();
        } else if (beam != null) {
            return beam.isDeleted();
        } else if (slideShow != null) {
            return slideShow.isDeleted();
        } else {
            return false;
        }
    }

    /**
     * Only a single-beam post or a standalone beam is checked; a slideshow or multi-beam post on
     * its own gives false here and is covered by isHasDonationInSlideShow.
     */
    public boolean isHasDonation() {
        if (isSingleBeam() && newsFeed != null) {
            return newsFeed.getPost().getBeams().get(0).isHasDonation();
        } else if (beam != null) {
            return beam.isHasDonation();
        } else {
            return false;
        }
    }

    /**
     * True when the chosen beam accepts donations and has not been donated to yet, using the same
     * beam choice as isHasDonation.
     */
    public boolean isHasDonationDonated() {
        if (isSingleBeam() && newsFeed != null) {
            return newsFeed.getPost().getBeams().get(0).isHasDonation() && !newsFeed.getPost().getBeams().get(0).isDonated();
        } else if (beam != null) {
            return beam.isHasDonation() && !beam.isDonated();
        } else {
            return false;
        }
    }


    /**
     * True when at least one beam is open for donation, meaning it accepts donations and is not
     * donated. A held slideshow is checked first, even when it has a single beam; the post's beams
     * count only when the content is not single.
     */
    public boolean isHasDonationInSlideShow() {
        if (slideShow != null && slideShow.getBeams() != null) {
            return calculateBeamDonationCountInList(slideShow.getBeams()) != 0;
        } else if (!isSingleBeam() && newsFeed != null) {
            return calculateBeamDonationCountInList(newsFeed.getPost().getBeams()) != 0;
        } else {
            return false;
        }
    }

    // counts beams that accept donations and were not donated yet
    private int calculateBeamDonationCountInList(List<Beam> list) {
        int result = 0;

        for (Beam beam : list) {
            if (beam.isHasDonation() && !beam.isDonated()) {
                result++;
            }
        }
        return result;
    }


    public boolean isDonateBeam() {
        if (isSingleBeam() && newsFeed != null) {

            return newsFeed.getPost().getBeams().get(0).isHasDonation();
        } else if (beam != null) {
            return beam.isHasDonation();
        } else {
            return false;
        }
    }

    public int getAllLikesCount() {
        return allLikesCount;
    }

    public void setAllLikesCount(int allLikesCount) {
        this.allLikesCount = allLikesCount;
    }

    public int getAllCommentsCount() {
        return allCommentsCount;
    }

    public void setAllCommentsCount(int allCommentsCount) {
        this.allCommentsCount = allCommentsCount;
    }

    /**
     * Takes the id from the single beam or the post when a news feed is held, otherwise from the
     * beam or the slideshow, and returns 0 when nothing is held; getAuthorId uses the same order.
     */
    public int getUserId() {
        if (newsFeed != null) {
            if (isSingleBeam()) {
                return newsFeed.getPost().getBeams().get(0).getUserId();
            } else {
                return newsFeed.getPost().getUserId();
            }
        } else if (beam != null) {
            return beam.getUserId();
        } else if (slideShow != null) {
            return slideShow.getUserId();
        }
        return 0;
    }

    public int getAuthorId() {
        if (newsFeed != null) {
            if (isSingleBeam()) {
                return newsFeed.getPost().getBeams().get(0).getAuthorId();
            } else {
                return newsFeed.getPost().getAuthorId();
            }
        } else if (beam != null) {
            return beam.getAuthorId();
        } else if (slideShow != null) {
            return slideShow.getAuthorId();
        }
        return 0;
    }

    /**
     * Same source order as getUserId, so for single-beam posts this is the beam's id and otherwise
     * the post's id.
     */
    public int getBeamId() {
        if (newsFeed != null) {
            if (isSingleBeam()) {
                return newsFeed.getPost().getBeams().get(0).getId();
            } else {
                return newsFeed.getPost().getId();
            }
        } else if (beam != null) {
            return beam.getId();
        } else if (slideShow != null) {
            return slideShow.getId();
        }
        return 0;
    }

    /**
     * Returns 0 when no slideshow is held, whatever other sources are set.
     */
    public long getSlideshowID() {
        if (slideShow != null) {
            return slideShow.getId();
        }
        return 0;
    }

    /**
     * Decimal form of getBeamId; "0" when nothing is held.
     */
    public String getBeamIdAsString() {
        return String.valueOf(getBeamId());
    }

    /**
     * Same order as getBeamId, widened to long; a missing post or first beam gives 0.
     */
    public long getBeamUUID() {
        if (newsFeed != null) {
            if (isSingleBeam()) {
                if (newsFeed != null && newsFeed.getPost() != null && newsFeed.getPost().getBeams().get(0) != null) {
                    return newsFeed.getPost().getBeams().get(0).getUuid();
                } else {
                    return 0;
                }
            } else if (newsFeed != null && newsFeed.getPost() != null && newsFeed.getPost() != null) {
                return newsFeed.getPost().getUuid();
            } else {
                return 0;
            }
        } else if (beam != null) {
            return beam.getUuid();
        } else if (slideShow != null) {
            return slideShow.getUuid();
        }
        return 0;
    }

    private String getBeamUUIDAsString() {
        return String.valueOf(getBeamUUID());
    }

    /**
     * Prefers the standalone beam, then the post's first beam; a slideshow alone gives null.
     */
    public Beam getFirstBeam() {
        if (beam != null) {
            return beam;
        } else if (newsFeed != null && newsFeed.getPost() != null && newsFeed.getPost().getBeams() != null && newsFeed.getPost().getBeams().get(0) != null) {
            return newsFeed.getPost().getBeams().get(0);
        }
        return null;
    }

    /**
     * Uuid of the same beam isGif reports on, or 0 when that beam is not a GIF.
     */
    public long getGifID() {
        if (beam != null && beam.isGif()) {
            return beam.getUuid();
        } else if (newsFeed != null && newsFeed.getPost().getBeams().get(0) != null) {
            if (newsFeed.getPost().getBeams().get(0).isGif()) {
                return newsFeed.getPost().getBeams().get(0).getUuid();
            }
        }
        return 0;
    }

    /**
     * Same beam choice as getGifID; returns the asset's string form, or "" when there is no GIF or
     * no asset.
     */
    public String getGifUrl() {
        if (beam != null && beam.getAsset() != null && beam.isGif()) {
            return beam.getAsset().toString();
        } else if (newsFeed != null && newsFeed.getPost().getBeams().get(0) != null) {
            if (newsFeed.getPost().getBeams().get(0).getAsset() != null && newsFeed.getPost().getBeams().get(0).isGif()) {
                return newsFeed.getPost().getBeams().get(0).getAsset().toString();
            }
        }
        return "";
    }

    /**
     * Donation link for a single-beam post or a standalone beam; "" for other content.
     */
    public String getDonationUrl() {
        if (isSingleBeam() && newsFeed != null) {
            return newsFeed.getPost().getBeams().get(0).getDonationUrl();
        } else if (beam != null) {
            return beam.getDonationUrl();
        }
        return "";
    }

    /**
     * Collects the links of beams open for donation in list order, using the same source choice
     * and test as getDonationCount, so the list length equals that count. Example: slideshow beams
     * that are open, already donated and without donation give one link and a count of 1.
     */
    public List<String> getDonationUrls() {
        List<String> jobUrlList = new ArrayList<>();

        if (slideShow != null && slideShow.getBeams() != null) {
            for (Beam beam : slideShow.getBeams()) {

                if (beam.isHasDonation() && !beam.isDonated()) {
                    jobUrlList.add(beam.getDonationUrl());
                }
            }
        } else if (!isSingleBeam() && newsFeed != null) {
            for (Beam beam : newsFeed.getPost().getBeams()) {

                if (beam.isHasDonation() && !beam.isDonated()) {
                    jobUrlList.add(beam.getDonationUrl());
                }
            }
        }

        return jobUrlList;
    }

    public int getDonationCount() {
        int result = 0;

        if (slideShow != null && slideShow.getBeams() != null) {

            result += calculateBeamDonationCountInList(slideShow.getBeams());

        } else if (!isSingleBeam() && newsFeed != null) {

            result = calculateBeamDonationCountInList(newsFeed.getPost().getBeams());

        }

        return result;
    }

    /**
     * Like getBeamId, but only looks at the news feed; 0 without one.
     */
    public int getPostId() {
        if (newsFeed != null) {
            if (isSingleBeam()) {
                return newsFeed.getPost().getBeams().get(0).getId();
            } else {
                return newsFeed.getPost().getId();
            }
        }

        return 0;
    }

    /**
     * A standalone beam is not consulted, so a holder with only a beam reports false. For a
     * slideshow, single content reads its only beam and other content reads the slideshow itself.
     */
    public boolean isLiked() {
        if (newsFeed != null) {
            if (isSingleBeam()) {
                return newsFeed.getPost().getBeams().get(0).isLiked();
            } else {
                return newsFeed.getPost().isLiked();
            }
        } else if (slideShow != null) {
            if (isSingleBeam()) {
                return slideShow.getBeams().get(0).isLiked();
            } else {
                return slideShow.isLiked();
            }
        }
        return false;
    }

    /**
     * Mirror of isSaved, so each flag is stored on the object isSaved reads.
     */
    public void setSaved(boolean saved) {
        if (isSingleBeam() && newsFeed != null) {
            newsFeed.getPost().getBeams().get(0).setSaved(saved);
        } else if (newsFeed != null && newsFeed.getPost() != null) {
            newsFeed.getPost().setSaved(saved);
        } else if (beam != null) {
            beam.setSaved(saved);
        } else if (slideShow != null) {
            slideShow.setSaved(saved);
        }
    }

    /**
     * With a news feed, reads the post's own flag even for single-beam posts, unlike
     * isHasDonation, which reads the post's first beam.
     */
    public boolean hasDonation() {
        return newsFeed != null ? newsFeed.getPost().isHasDonation() : beam != null && beam.isHasDonation();
    }

    /**
     * True when the content's owner differs from id. A source whose owner matches falls through to
     * the next check: with id 5, a standalone beam owned by 5 and a news feed beam owned by 7, the
     * result is true. Slideshows are checked only for multi-beam content, standalone beams only
     * for single content.
     */
    public boolean allowSearch(int id) {
        if (isSingleBeam()) {
            if (beam != null && beam.getUserId() != id) {
                return true;
            } else if (newsFeed != null && newsFeed.getPost().getBeams().get(0).getUserId() != id) {
                return true;
            }
        } else {
            if (slideShow != null && slideShow.getUserId() != id) {
                return true;
            } else if (newsFeed != null && newsFeed.getPost().getUserId() != id) {
                return true;
            }
        }
        return false;
    }
}
